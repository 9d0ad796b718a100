/*
 * Supplies sample state and Compose previews for the database list screen. A fixed three-entry
 * list is rendered in both light and dark modes, and a separate preview passes an empty list.
 */
package io.zenvinia.ui.database

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.database.model.DatabaseFile
import io.zenvinia.ui.theme.ZenviNiaTheme

private val previewDatabases = listOf(
    DatabaseFile("app_database.db", 6),
    DatabaseFile("cache.db", 2),
    DatabaseFile("analytics_events.db", 11),
)

/**
 * isLoading is set to false explicitly because DatabaseListUiState defaults it to true.
 * searchQuery stays blank, so databases returns all three sample entries.
 */
internal val previewUiState = DatabaseListUiState(
    allDatabases = previewDatabases,
    isLoading = false,
)

/**
 * Two stacked Preview annotations render the same composable twice, the second with night UI mode.
 */
@Preview(name = "Database List Light", showBackground = true)
@Preview(name = "Database List Dark", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun DatabaseListScreenPreview() {
    ZenviNiaTheme {
        DatabaseListScreen(
            uiState = previewUiState,
        )
    }
}

@Preview(name = "Database List Empty", showBackground = true)
@Composable
private fun DatabaseListScreenEmptyPreview() {
    ZenviNiaTheme {
        DatabaseListScreen(
            uiState = DatabaseListUiState(allDatabases = emptyList(), isLoading = false),
        )
    }
}
