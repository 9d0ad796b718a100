package io.zenvinia.ui.files.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.files.model.FilePreview
import io.zenvinia.ui.components.ErrorCard
import io.zenvinia.ui.components.InspectorTopBar
import io.zenvinia.ui.components.LoadingOrEmpty
import io.zenvinia.ui.network.detail.util.fileFormatLabel
import io.zenvinia.ui.network.detail.util.formatAsDateTime
import io.zenvinia.ui.network.detail.util.toReadableSize

@Composable
fun FileDetailScreen(
    onBack: () -> Unit,
    viewModel: FileDetailViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    FileDetailScreenContent(uiState, onBack, viewModel::share, viewModel::refresh)
}

@Composable
fun FileDetailScreenContent(
    uiState: FileDetailUiState,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onRefresh: () -> Unit,
) {
    val entry = uiState.entry
    Scaffold(
        topBar = {
            InspectorTopBar(
                title = entry?.name.orEmpty(),
                onBack = onBack,
                backIcon = FileDetailScreenIcons.backIcon,
            ) {
                IconButton(onClick = onShare, content = FileDetailScreenIcons.shareIcon)
                IconButton(onClick = onRefresh, content = FileDetailScreenIcons.refreshIcon)
            }
        },
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding).padding(16.dp)) {
            if (entry != null) {
                Text(entry.name, style = MaterialTheme.typography.titleLarge)
                Text(
                    "${entry.name.fileFormatLabel()} · ${entry.sizeBytes.toReadableSize()} · " +
                        "modified ${entry.lastModified.formatAsDateTime()}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(bottom = 12.dp),
                )
            }
            when (val preview = uiState.preview) {
                null -> LoadingOrEmpty(isLoading = true, emptyText = "")
                is FilePreview.Text -> {
                    if (preview.truncated) {
                        Text("Preview cut at 250,000 bytes", color = MaterialTheme.colorScheme.error)
                    }
                    SelectionContainer(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        Text(preview.content, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodyMedium)
                    }
                }
                is FilePreview.Binary -> Text("Binary file · ${preview.sizeBytes.toReadableSize()}")
                is FilePreview.Error -> ErrorCard(message = preview.message)
            }
        }
    }
}
