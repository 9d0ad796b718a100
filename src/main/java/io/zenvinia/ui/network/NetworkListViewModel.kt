/*
 * Holds the network list screen's state by combining the repository's transaction flow with a
 * search query, a method filter and a status filter, then filtering each emission into a
 * NetworkListUiState. The three filter flows are written only through the change handlers, and the
 * UI reads results only from uiState. Clearing runs on the ViewModel's coroutine scope.
 */
package io.zenvinia.ui.network

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.zenvinia.ZenviNia
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.repository.NetworkTransactionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class NetworkListViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: NetworkTransactionRepository =
        ZenviNia.repositoryFor(application)

    private val searchQuery = MutableStateFlow("")

    private val methodFilter = MutableStateFlow(MethodFilter.ALL)

    private val statusFilter = MutableStateFlow(StatusFilter.ALL)

    /**
     * combine waits until every source has emitted once. The three MutableStateFlows emit their
     * current value at once, so the first real state waits on repository.getAll(); until then
     * collectors see the empty initialValue. WhileSubscribed(5_000) keeps the upstream running for
     * five seconds after the last collector leaves.
     */
    val uiState: StateFlow<NetworkListUiState> = combine(
        repository.getAll(),
        searchQuery,
        methodFilter,
        statusFilter
    ) { all, query, method, status ->
        NetworkListUiState(
            transactions = all.filterBy(query, method, status),
            searchQuery = query,
            methodFilter = method,
            statusFilter = status
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = NetworkListUiState()
    )

    /**
     * MutableStateFlow ignores a value equal to the current one, so repeating the same query does
     * not recompute the list.
     */
    fun onSearchQueryChange(query: String) {
        searchQuery.value = query
    }

    fun onMethodFilterChange(filter: MethodFilter) {
        methodFilter.value = filter
    }

    fun onStatusFilterChange(filter: StatusFilter) {
        statusFilter.value = filter
    }

    fun clearAll() {
        viewModelScope.launch {
            repository.clear()
        }
    }

    /**
     * Filter rules:
     * - search: case-insensitive match across `url`, `host`, `path`.
     * - method: case-insensitive match on the method name, or ALL bypass.
     * - status: matched via the transaction's status predicates.
     */
    private fun List<NetworkTransaction>.filterBy(
        query: String,
        method: MethodFilter,
        status: StatusFilter
    ): List<NetworkTransaction> {
        // A transaction is kept only if all three checks pass, and a blank query, whether empty or
        // whitespace, matches everything. For example, query "users" with method POST and status
        // ALL keeps a POST whose path contains "Users".
        return filter { tx ->
            val matchesSearch = query.isBlank() ||
                tx.url.contains(query, ignoreCase = true) ||
                tx.host.contains(query, ignoreCase = true) ||
                tx.path.contains(query, ignoreCase = true)

            val matchesMethod = method == MethodFilter.ALL ||
                tx.method.equals(method.name, ignoreCase = true)

            // This when must cover every StatusFilter constant, so adding a constant will not
            // compile until it gets a branch here.
            val matchesStatus = when (status) {
                StatusFilter.ALL -> true
                StatusFilter.SUCCESS_2XX -> tx.isSuccessful
                StatusFilter.CLIENT_ERROR_4XX -> tx.isClientError
                StatusFilter.SERVER_ERROR_5XX -> tx.isServerError
                StatusFilter.FAILED -> tx.isFailed
            }

            matchesSearch && matchesMethod && matchesStatus
        }
    }
}
