/*
 * Keeps the preferences detail screen state in one StateFlow, loading entries and metadata at
 * construction for the file named in the saved state. Search changes only replace the query, so
 * the filtered list is recomputed from the cached entries without another read.
 */
package io.zenvinia.ui.preferences.detail

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import io.zenvinia.preferences.PreferencesRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PreferencesDetailViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    private val repository = PreferencesRepository(application)
    /**
     * A missing argument becomes an empty name, which is still passed to the repository.
     */
    private val fileName: String = savedStateHandle["preferencesFileName"] ?: ""

    private val _uiState = MutableStateFlow(PreferencesDetailUiState(fileName = fileName))
    val uiState: StateFlow<PreferencesDetailUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val entries = repository.readEntries(fileName)
            val metadata = repository.fileMetadata(fileName)
            // Updating with copy keeps any search query typed while the reads were running.
            _uiState.update { it.copy(allEntries = entries, sizeBytes = metadata.sizeBytes, lastModified = metadata.lastModified, isLoading = false) }
        }
    }

    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }
}
