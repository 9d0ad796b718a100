package io.zenvinia.ui.preferences

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.ui.components.InspectorListItem
import io.zenvinia.ui.components.InspectorTopBar
import io.zenvinia.ui.components.LoadingOrEmpty
import io.zenvinia.ui.components.ZenviNiaSearchBar
import io.zenvinia.ui.network.detail.util.formatAsDateTime
import io.zenvinia.ui.network.detail.util.toReadableSize

@Composable
fun PreferencesListScreen(
    onFileClick: (fileName: String) -> Unit,
    onBack: () -> Unit,
    viewModel: PreferencesListViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    PreferencesListContent(
        uiState = uiState,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onFileClick = onFileClick,
        onBack = onBack,
    )
}

@Composable
fun PreferencesListContent(
    uiState: PreferencesListUiState,
    onSearchQueryChange: (String) -> Unit,
    onFileClick: (fileName: String) -> Unit,
    onBack: () -> Unit,
) {
    Scaffold(topBar = { InspectorTopBar(title = "SharedPreferences", onBack = onBack) }) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            ZenviNiaSearchBar(
                query = uiState.searchQuery,
                onQueryChange = onSearchQueryChange,
                placeholder = "Search by file name",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            if (uiState.isLoading || uiState.files.isEmpty()) {
                LoadingOrEmpty(uiState.isLoading, "No SharedPreferences files")
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(uiState.files, key = { it.name }) { file ->
                        InspectorListItem(
                            title = file.name,
                            subtitle = "${file.entryCount} keys · ${file.sizeBytes.toReadableSize()} · " +
                                file.lastModified.formatAsDateTime() + if (file.isEncrypted) " · Encrypted" else "",
                            onClick = { onFileClick(file.name) },
                        )
                    }
                }
            }
        }
    }
}
