/*
 * Renders the table list inside the app theme for Android Studio previews, once with three sample
 * tables in light and dark mode, and once with no tables. The filled preview reads its fields from
 * a sample UI state, so its list passes through the same search filtering that the real state
 * applies. Every callback is a no-op.
 */
package io.zenvinia.ui.database.tables

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.database.model.DatabaseTable
import io.zenvinia.ui.theme.ZenviNiaTheme

private val previewTables = listOf(
    DatabaseTable(name = "users", rowCount = 128),
    DatabaseTable(name = "orders", rowCount = 4_520),
    DatabaseTable(name = "sync_metadata", rowCount = 1),
)

/**
 * searchQuery keeps its blank default, so tables returns all three sample entries unfiltered.
 */
internal val previewUiState = DatabaseTablesUiState(
    databaseName = "app_database.db",
    allTables = previewTables,
    isLoading = false,
)

/**
 * Two Preview annotations render this one function twice, and the second sets night mode so the
 * theme's dark colours can be checked.
 */
@Preview(name = "Database Tables Light", showBackground = true)
@Preview(name = "Database Tables Dark", showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun DatabaseTablesScreenPreview() {
    ZenviNiaTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            DatabaseTablesList(
                searchQuery = previewUiState.searchQuery,
                onSearchQueryChange = {},
                sqlQuery = previewUiState.sqlQuery,
                onSqlQueryChange = {},
                onRunSql = {},
                tables = previewUiState.tables,
                onTableClick = {},
            )
        }
    }
}

/**
 * Passes an empty list directly instead of a state, to show the list with no tables in it.
 */
@Preview(name = "Database Tables Empty", showBackground = true)
@Composable
private fun DatabaseTablesScreenEmptyPreview() {
    ZenviNiaTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            DatabaseTablesList(
                searchQuery = "",
                onSearchQueryChange = {},
                sqlQuery = "",
                onSqlQueryChange = {},
                onRunSql = {},
                tables = emptyList(),
                onTableClick = {},
            )
        }
    }
}
