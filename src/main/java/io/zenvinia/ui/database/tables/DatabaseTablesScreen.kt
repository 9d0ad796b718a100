package io.zenvinia.ui.database.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.database.model.DatabaseTable
import io.zenvinia.ui.components.ErrorCard
import io.zenvinia.ui.components.InspectorListItem
import io.zenvinia.ui.components.InspectorTopBar
import io.zenvinia.ui.components.LoadingOrEmpty
import io.zenvinia.ui.components.ZenviNiaSearchBar

/** Typed SQL opens its result under this title; a tapped table opens under its own name. */
private const val CUSTOM_QUERY_TITLE = "Custom Query"

@Composable
fun DatabaseTablesScreen(
    onQueryClick: (databaseName: String, tableName: String, query: String) -> Unit,
    onBack: () -> Unit,
    viewModel: DatabaseTablesViewModel = viewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    DatabaseTablesScreenContent(
        state = state,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onSqlQueryChange = viewModel::onSqlQueryChange,
        onRunSql = { onQueryClick(state.databaseName, CUSTOM_QUERY_TITLE, state.sqlQuery) },
        onTableClick = { table -> onQueryClick(state.databaseName, table, viewModel.browseTableSql(table)) },
        onRefresh = viewModel::refresh,
        onBack = onBack,
    )
}

@Composable
fun DatabaseTablesScreenContent(
    state: DatabaseTablesUiState,
    onSearchQueryChange: (String) -> Unit,
    onSqlQueryChange: (String) -> Unit,
    onRunSql: () -> Unit,
    onTableClick: (tableName: String) -> Unit,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
) {
    Scaffold(
        topBar = {
            InspectorTopBar(title = state.databaseName, onBack = onBack) {
                IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, "Refresh") }
            }
        },
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            when {
                state.refreshFailed -> ErrorCard(
                    message = "Could not open ${state.databaseName}.",
                    modifier = Modifier.padding(16.dp),
                )
                state.isLoading -> LoadingOrEmpty(isLoading = true, emptyText = "")
                else -> DatabaseTablesList(
                    searchQuery = state.searchQuery,
                    onSearchQueryChange = onSearchQueryChange,
                    sqlQuery = state.sqlQuery,
                    onSqlQueryChange = onSqlQueryChange,
                    onRunSql = onRunSql,
                    tables = state.tables,
                    onTableClick = onTableClick,
                )
            }
        }
    }
}

@Composable
fun DatabaseTablesList(
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    sqlQuery: String,
    onSqlQueryChange: (String) -> Unit,
    onRunSql: () -> Unit,
    tables: List<DatabaseTable>,
    onTableClick: (tableName: String) -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            OutlinedTextField(
                value = sqlQuery,
                onValueChange = onSqlQueryChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("SQL (read-only)") },
                placeholder = { Text("SELECT * FROM …") },
                textStyle = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace),
            )
            Button(onClick = onRunSql, enabled = sqlQuery.isNotBlank(), modifier = Modifier.padding(top = 8.dp)) {
                Text("Run SQL")
            }
        }
        item {
            ZenviNiaSearchBar(query = searchQuery, onQueryChange = onSearchQueryChange, placeholder = "Search tables")
        }
        if (tables.isEmpty()) {
            item { Text("No tables", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        items(tables, key = { it.name }) { table ->
            InspectorListItem(title = table.name, subtitle = "${table.rowCount} rows", onClick = { onTableClick(table.name) })
        }
    }
}
