/*
 * Scans databases through DatabaseRepository and publishes them as a read-only StateFlow of
 * DatabaseListUiState. A scan starts at construction and again on each refresh call. Search text
 * lives in the same state, so typing filters without rescanning.
 */
package io.zenvinia.ui.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.zenvinia.database.DatabaseRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the database list screen.
 */
class DatabaseListViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = DatabaseRepository(application)

    private val _uiState = MutableStateFlow(DatabaseListUiState())
    val uiState: StateFlow<DatabaseListUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    /** Scans for databases and publishes the result. */
    fun refresh() {
        viewModelScope.launch {
            // The loading flag is raised before the scan starts.
            _uiState.update { it.copy(isLoading = true) }
            val dbs = repository.listDatabases()
            // update copies the latest state, so a query typed during the scan survives.
            _uiState.update { it.copy(allDatabases = dbs, isLoading = false) }
        }
    }

    /**
     * This only stores the query; the databases getter applies it.
     */
    fun onSearchQueryChange(query: String) =
        _uiState.update { it.copy(searchQuery = query) }
}
