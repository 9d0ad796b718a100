/*
 * Owns the preference file list state, loading files from the repository on creation and on each
 * refresh, and recording the search text that the state filters against.
 */
package io.zenvinia.ui.preferences

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.zenvinia.preferences.PreferencesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PreferencesListViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = PreferencesRepository(application)

    private val _uiState = MutableStateFlow(PreferencesListUiState())
    val uiState: StateFlow<PreferencesListUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Loading is raised before the fetch and cleared together with the result; the search
            // query survives refreshes because copy keeps it.
            _uiState.update { it.copy(isLoading = true) }
            val files = repository.listFiles()
            _uiState.update { it.copy(allFiles = files, isLoading = false) }
        }
    }

    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }
}
