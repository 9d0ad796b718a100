package io.zenvinia.ui.files

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.filled.Folder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.files.model.FileEntry
import io.zenvinia.ui.components.InspectorListItem
import io.zenvinia.ui.components.InspectorListScaffold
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
    InspectorListScaffold(
        title = state.title,
        onBack = onBack,
        query = state.searchQuery,
        onQueryChange = onSearchQueryChange,
        placeholder = "Search by name",
        isLoading = state.isLoading,
        items = state.entries,
        key = { it.path },
        emptyText = "This folder is empty",
        onRefresh = onRefresh,
    ) { entry ->
        InspectorListItem(
            title = entry.name,
            subtitle = (if (entry.isDirectory) "" else "${entry.sizeBytes.toReadableSize()} · ") +
                entry.lastModified.formatAsDateTime(),
            onClick = { if (entry.isDirectory) onOpenDirectory(entry) else onOpenFile(entry) },
            icon = if (entry.isDirectory) Icons.Filled.Folder else Icons.AutoMirrored.Outlined.InsertDriveFile,
        )
    }
}
