/*
 * Holds the list screen's transactions, search text and filters, which default to empty and ALL.
 */
package io.zenvinia.ui.network

import io.zenvinia.network.model.NetworkTransaction

data class NetworkListUiState(
    val transactions: List<NetworkTransaction> = emptyList(),
    val searchQuery: String = "",
    val methodFilter: MethodFilter = MethodFilter.ALL,
    val statusFilter: StatusFilter = StatusFilter.ALL,
)
