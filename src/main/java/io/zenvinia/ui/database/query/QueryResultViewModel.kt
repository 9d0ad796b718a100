package io.zenvinia.ui.database.query

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.zenvinia.database.DatabaseRepository
import io.zenvinia.database.model.QueryResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class QueryResultUiState(
    val tableName: String = "",
    val isLoading: Boolean = true,
    val result: QueryResult? = null,
)

class QueryResultViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    private val repository = DatabaseRepository(application)
    private val databaseName: String = savedStateHandle["queryDatabaseName"] ?: ""
    private val sql: String = savedStateHandle["querySql"] ?: ""

    private val _uiState = MutableStateFlow(QueryResultUiState(tableName = savedStateHandle["queryTitle"] ?: ""))
    val uiState: StateFlow<QueryResultUiState> = _uiState.asStateFlow()

    init {
        run()
    }

    fun run() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = repository.runQuery(databaseName, sql)
            _uiState.update { it.copy(result = result, isLoading = false) }
        }
    }
}
