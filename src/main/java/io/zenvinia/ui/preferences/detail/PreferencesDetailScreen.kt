/*
 * Shows the entries of one SharedPreferences file in the shared list scaffold, with a search by
 * key and a header line giving the file's size and last modification time. The view model supplies
 * the file name used as the title, the entries and the loading flag, and PreferenceEntryRow draws
 * each entry.
 */
package io.zenvinia.ui.preferences.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.ui.components.InspectorListScaffold
import io.zenvinia.ui.network.detail.util.formatAsDateTime
import io.zenvinia.ui.network.detail.util.toReadableSize
import io.zenvinia.ui.preferences.detail.components.PreferenceEntryRow

@Composable
fun PreferencesDetailScreen(
    onBack: () -> Unit,
    viewModel: PreferencesDetailViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Entries are keyed by their key, so keys are expected to be unique. The header reads uiState
    // directly and changes with each new state.
    InspectorListScaffold(
        title = uiState.fileName,
        onBack = onBack,
        query = uiState.searchQuery,
        onQueryChange = viewModel::onSearchQueryChange,
        placeholder = "Search by key",
        isLoading = uiState.isLoading,
        items = uiState.entries,
        key = { it.key },
        emptyText = "No entries",
        header = {
            Text(
                "${uiState.sizeBytes.toReadableSize()} · modified ${uiState.lastModified.formatAsDateTime()}",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        },
    ) { entry -> PreferenceEntryRow(entry) }
}
