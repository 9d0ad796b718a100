/*
 * Lists SharedPreferences files with a search field. PreferencesListScreen collects the view
 * model's state and wires its search callback, while PreferencesListContent renders any state it
 * is given, so it can also be driven without a view model.
 */
package io.zenvinia.ui.preferences

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.ui.components.InspectorListItem
import io.zenvinia.ui.components.InspectorListScaffold
import io.zenvinia.ui.network.detail.util.formatAsDateTime
import io.zenvinia.ui.network.detail.util.toReadableSize

@Composable
fun PreferencesListScreen(
    onFileClick: (fileName: String) -> Unit,
    onBack: () -> Unit,
    viewModel: PreferencesListViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the screen's lifecycle is at least started.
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
    // Rows are keyed by file name, so names are expected to be unique. The subtitle adds " ·
    // Encrypted" only for encrypted files, e.g. "3 keys · <size> · <date> · Encrypted".
    InspectorListScaffold(
        title = "SharedPreferences",
        onBack = onBack,
        query = uiState.searchQuery,
        onQueryChange = onSearchQueryChange,
        placeholder = "Search by file name",
        isLoading = uiState.isLoading,
        items = uiState.files,
        key = { it.name },
        emptyText = "No SharedPreferences files",
    ) { file ->
        InspectorListItem(
            title = file.name,
            subtitle = "${file.entryCount} keys · ${file.sizeBytes.toReadableSize()} · " +
                file.lastModified.formatAsDateTime() + if (file.isEncrypted) " · Encrypted" else "",
            onClick = { onFileClick(file.name) },
        )
    }
}
