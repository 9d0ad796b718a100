/*
 * Renders QueryResultScreenContent in Android Studio previews for three outcomes: a populated
 * success that includes a null cell, an error message, and a success with no rows. Each preview
 * wraps the content in ZenviNiaTheme and builds a QueryResultUiState with isLoading set to false.
 * The back and retry callbacks are no-op lambdas, so the previews neither navigate nor re-run a
 * query.
 */
package io.zenvinia.ui.database.query

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.database.model.QueryResult
import io.zenvinia.ui.theme.ZenviNiaTheme

/**
 * Sample success result for Android Studio previews, including a null cell.
 */
private val previewSuccess =
    QueryResult.Success(
        columns = listOf("id", "email", "created_at", "is_verified"),
        rows =
            listOf(
                listOf<String?>("1", "ada@example.com", "2026-01-14T09:12:00Z", "1"),
                listOf<String?>("2", "grace@example.com", "2026-02-03T17:45:12Z", "0"),
                listOf<String?>("3", null, "2026-02-20T11:02:44Z", "1"),
            ),
        truncated = false,
    )

/**
 * The two Preview annotations render this function twice, once in default mode and once with
 * UI_MODE_NIGHT_YES, so the light and dark theme variants of the populated result appear side by
 * side.
 */
@Preview(name = "Query Result Light", showBackground = true)
@Preview(name = "Query Result Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun QueryResultScreenPreview() {
    ZenviNiaTheme {
        QueryResultScreenContent(
            uiState =
                QueryResultUiState(
                    tableName = "users",
                    isLoading = false,
                    result = previewSuccess,
                ),
            onBack = {},
            onRetry = {},
        )
    }
}

/**
 * Feeds a QueryResult.Error that carries only a message string, for checking how the screen lays
 * out the error text next to the retry action.
 */
@Preview(name = "Query Result Error", showBackground = true)
@Composable
private fun QueryResultScreenErrorPreview() {
    ZenviNiaTheme {
        QueryResultScreenContent(
            uiState =
                QueryResultUiState(
                    tableName = "Custom Query",
                    isLoading = false,
                    result = QueryResult.Error("Only read-only SELECT queries are allowed."),
                ),
            onBack = {},
            onRetry = {},
        )
    }
}

/**
 * Keeps one column but zero rows, covering a success whose columns list is non-empty while its
 * rows list is empty.
 */
@Preview(name = "Query Result Empty", showBackground = true)
@Composable
private fun QueryResultScreenEmptyPreview() {
    ZenviNiaTheme {
        QueryResultScreenContent(
            uiState =
                QueryResultUiState(
                    tableName = "empty_table",
                    isLoading = false,
                    result =
                        QueryResult.Success(
                            columns = listOf("id"),
                            rows = emptyList(),
                            truncated = false,
                        ),
                ),
            onBack = {},
            onRetry = {},
        )
    }
}
