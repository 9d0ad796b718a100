/*
 * Holds two composable lambdas that draw the database tables screen with fixed state and
 * do-nothing callbacks, so its layout can be viewed without a live database.
 */
package io.zenvinia.ui.database.tables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Preview content for the database tables screen, with no-op callbacks.
object DatabaseTablesPreviewContent {
    /**
     * Each callback is wrapped in remember, so the same empty lambda is reused across
     * recompositions.
     */
    internal val populatedPreview: @Composable () -> Unit = {
        DatabaseTablesScreenContent(
            state = previewUiState,
            onSearchQueryChange = remember { {} },
            onSqlQueryChange = remember { {} },
            onRunSql = remember { {} },
            onTableClick = remember { {} },
            onRefresh = remember { {} },
            onBack = remember { {} },
        )
    }

    /**
     * Builds state from only a database name and refreshFailed false, leaving every other field at
     * its default value.
     */
    internal val emptyPreview: @Composable () -> Unit = {
        DatabaseTablesScreenContent(
            state = DatabaseTablesUiState(
                databaseName = "empty.db",
                refreshFailed = false,
            ),
            onSearchQueryChange = remember { {} },
            onSqlQueryChange = remember { {} },
            onRunSql = remember { {} },
            onTableClick = remember { {} },
            onRefresh = remember { {} },
            onBack = remember { {} },
        )
    }
}
