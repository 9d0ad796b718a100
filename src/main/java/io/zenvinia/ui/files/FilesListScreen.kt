package io.zenvinia.ui.files

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.files.model.FileEntry
import io.zenvinia.ui.components.InspectorListItem
import io.zenvinia.ui.components.InspectorTopBar
import io.zenvinia.ui.components.LoadingOrEmpty
import io.zenvinia.ui.components.ZenviNiaSearchBar
import io.zenvinia.ui.network.detail.util.formatAsDateTime
import io.zenvinia.ui.network.detail.util.toReadableSize

@Composable
fun FilesListScreen(
    onEntryClick: (FileEntry) -> Unit,
    onBack: () -> Unit,
    viewModel: FilesListViewModel = viewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    FilesListScreenContent(
        state = state,
        onOpenDirectory = onEntryClick,
        onRefresh = viewModel::refresh,
        onOpenFile = onEntryClick,
        onBack = onBack,
        onSearchQueryChange = viewModel::onSearchQueryChange,
    )
}

@Composable
fun FilesListScreenContent(
    state: FilesListUiState,
    onOpenDirectory: (FileEntry) -> Unit,
    onRefresh: () -> Unit,
    onOpenFile: (FileEntry) -> Unit,
    onBack: () -> Unit,
    onSearchQueryChange: (String) -> Unit = {},
) {
    Scaffold(
        topBar = {
            InspectorTopBar(title = state.title, onBack = onBack) {
                IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, "Refresh") }
            }
        },
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            ZenviNiaSearchBar(
                query = state.searchQuery,
                onQueryChange = onSearchQueryChange,
                placeholder = "Search by name",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            if (state.isLoading || state.entries.isEmpty()) {
                LoadingOrEmpty(state.isLoading, "This folder is empty")
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(state.entries, key = { it.path }) { entry ->
                        InspectorListItem(
                            title = entry.name,
                            subtitle = (if (entry.isDirectory) "" else "${entry.sizeBytes.toReadableSize()} · ") +
                                entry.lastModified.formatAsDateTime(),
                            onClick = { if (entry.isDirectory) onOpenDirectory(entry) else onOpenFile(entry) },
                            icon = if (entry.isDirectory) Icons.Filled.Folder else Icons.AutoMirrored.Outlined.InsertDriveFile,
                        )
                    }
                }
            }
        }
    }
}
