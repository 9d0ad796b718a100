/*
 * Supplies sample data and Compose previews for the network list screen. Five fixed transactions
 * cover a success, a client error, a server error, a pending request and a failure. They feed
 * previewUiState, which the light and dark previews render with no-op callbacks. A second preview
 * renders the default empty state.
 */
package io.zenvinia.ui.network

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.model.TransactionStatus
import io.zenvinia.ui.theme.ZenviNiaTheme

/**
 * Arguments run id, method, path, code, duration, response length and status, so the first is a
 * 200 taking 297 ms with length 276.
 */
private val previewTransactions = listOf(
    previewTransaction(1, "GET", "/REST/umobile/roles/list", 200, 297, 276L, TransactionStatus.Complete),
    previewTransaction(2, "POST", "/REST/umobile/auth/login", 401, 142, 58L, TransactionStatus.Complete),
    previewTransaction(3, "GET", "/REST/umobile/loads/active", 500, 1893, 312L, TransactionStatus.Complete),
    previewTransaction(4, "PUT", "/REST/umobile/profile/update", null, null, null, TransactionStatus.Requested),
    previewTransaction(
        5, "DELETE", "/REST/umobile/documents/9912", null, null, null,
        TransactionStatus.Failed("Unable to resolve host"),
    ),
)

/**
 * Internal so other code in the module can reuse it, with an empty search and ALL filters.
 */
internal val previewUiState = NetworkListUiState(
    transactions = previewTransactions,
    searchQuery = "",
    methodFilter = MethodFilter.ALL,
    statusFilter = StatusFilter.ALL,
)

@Preview(name = "Network List Light", showBackground = true)
@Preview(name = "Network List Dark", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun NetworkListScreenPreview() {
    // Both @Preview annotations render this one function, once in day mode and once in night mode.
    ZenviNiaTheme {
        NetworkListScreenContent(
            uiState = previewUiState,
            onSearchQueryChange = {},
            onMethodFilterChange = {},
            onStatusFilterChange = {},
            onTransactionClick = {},
            onBack = {},
            onClearAll = {},
        )
    }
}

@Preview(name = "Network List Empty", showBackground = true)
@Composable
private fun NetworkListScreenEmptyPreview() {
    ZenviNiaTheme {
        // The default state has no transactions, so this shows the screen's empty case.
        NetworkListScreenContent(
            uiState = NetworkListUiState(),
            onSearchQueryChange = {},
            onMethodFilterChange = {},
            onStatusFilterChange = {},
            onTransactionClick = {},
            onBack = {},
            onClearAll = {},
        )
    }
}

/**
 * requestDate is back-dated by durationMs. For example, 297 gives a start 297 ms before
 * responseDate. A null duration means "now" and no response time. error is set only for Failed.
 */
private fun previewTransaction(
    id: Long,
    method: String,
    path: String,
    responseCode: Int?,
    durationMs: Long?,
    responseContentLength: Long?,
    status: TransactionStatus,
): NetworkTransaction = NetworkTransaction(
    id = id,
    method = method,
    url = "https://api.preview.example$path",
    host = "api.preview.example",
    path = path,
    scheme = "https",
    requestDate = System.currentTimeMillis() - (durationMs ?: 0L),
    responseDate = if (durationMs != null) System.currentTimeMillis() else null,
    durationMs = durationMs,
    requestContentLength = null,
    responseContentLength = responseContentLength,
    requestHeaders = emptyMap(),
    responseHeaders = emptyMap(),
    requestBody = null,
    responseBody = null,
    responseCode = responseCode,
    error = (status as? TransactionStatus.Failed)?.error,
    status = status,
)
