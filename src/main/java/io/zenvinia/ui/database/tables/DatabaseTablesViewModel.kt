/*
 * Loads a database's table list into a state flow that the screen observes, and keeps the search
 * and SQL text the user types. The database name comes from the saved state handle, seeds the
 * initial state and is passed to every listTables call. Construction starts a first load. Query
 * changes only edit text and leave filtering to the state's derived tables list.
 */
package io.zenvinia.ui.database.tables

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.zenvinia.database.DatabaseRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DatabaseTablesViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    private val repository = DatabaseRepository(application)
    /**
     * A missing argument yields an empty name, which is still passed to listTables.
     */
    private val databaseName: String = savedStateHandle["databaseName"] ?: ""

    private val _uiState = MutableStateFlow(DatabaseTablesUiState(databaseName = databaseName))
    val uiState: StateFlow<DatabaseTablesUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // A file that can't be opened makes listTables throw: the screen then shows an error.
            val tables = runCatching { repository.listTables(databaseName) }
            // On failure the full list becomes empty and refreshFailed is set. isLoading is
            // cleared in both outcomes, and the search text is kept.
            _uiState.update {
                it.copy(allTables = tables.getOrDefault(emptyList()), isLoading = false, refreshFailed = tables.isFailure)
            }
        }
    }

    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    fun onSqlQueryChange(sql: String) {
        _uiState.update { it.copy(sqlQuery = sql) }
    }

    fun browseTableSql(tableName: String): String = repository.browseTableQuery(tableName)
}
