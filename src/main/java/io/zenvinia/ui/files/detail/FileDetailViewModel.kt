/*
 * Loads a file's metadata and preview for the detail screen and exposes them as a read-only
 * StateFlow, reloading when asked and sharing the file. The path is read once from
 * SavedStateHandle and used by every repository call.
 */
package io.zenvinia.ui.files.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.zenvinia.files.FilesRepository
import io.zenvinia.ui.files.detail.util.shareFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FileDetailViewModel(
    private val application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    private val repository = FilesRepository(application)
    /**
     * Falls back to an empty path when the navigation argument is absent, and the repository calls
     * still run with that empty path.
     */
    private val path: String = savedStateHandle.get<String>("fileDetailPath") ?: ""

    private val _uiState = MutableStateFlow(FileDetailUiState())
    val uiState: StateFlow<FileDetailUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Only isLoading changes here, so the previous entry and preview stay in the state
            // while reloading.
            _uiState.update { it.copy(isLoading = true) }
            val entry = repository.metadata(path)
            val preview = repository.readPreview(path)
            _uiState.update { it.copy(entry = entry, preview = preview, isLoading = false) }
        }
    }

    /** Prepares the file for sharing, then shares it. */
    fun share() {
        viewModelScope.launch {
            val shareableFile = repository.prepareForSharing(path)
            application.shareFile(shareableFile)
        }
    }
}
