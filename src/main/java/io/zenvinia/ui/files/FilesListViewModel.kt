/*
 * Lists one directory's entries into a state flow and filters them by search text. The path is
 * read once from saved state, loading starts at construction, and every update copies the prior
 * state so fields set elsewhere survive.
 */
package io.zenvinia.ui.files

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.zenvinia.files.FilesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Backs the directory listing for one directory. Reads the route arg `filesPath` and lists it
 * asynchronously.
 */
class FilesListViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    private val repository = FilesRepository(application)
    /**
     * A missing argument yields an empty path, which the state shows under the default title.
     */
    private val path: String = savedStateHandle.get<String>("filesPath").orEmpty()

    private val _uiState = MutableStateFlow(FilesListUiState(path = path))
    val uiState: StateFlow<FilesListUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val entries = repository.listEntries(path)
            // The search query is left untouched, so the filter reapplies to the new entries.
            _uiState.update { it.copy(allEntries = entries, isLoading = false) }
        }
    }

    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }
}
