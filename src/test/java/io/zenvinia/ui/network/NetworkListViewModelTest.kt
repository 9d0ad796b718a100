/*
 * Tests NetworkListViewModel's method, status and search filters. Five transactions with request
 * dates 1 to 5 are inserted straight into the repository, with no HTTP involved. The paths helper
 * sets all three filters, waits for the first state that reflects them and has rows, and reads
 * back the paths in list order. With no filters the list comes back newest first.
 */
package io.zenvinia.ui.network

import io.zenvinia.ZenviNia
import io.zenvinia.app
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.model.TransactionStatus
import io.zenvinia.resetZenviNia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class NetworkListViewModelTest {
    @Before fun setUp() {
        resetZenviNia()
        // The view model collects on Main; an unconfined Main lets the test thread wait on it.
        Dispatchers.setMain(UnconfinedTestDispatcher())
    }

    @After fun tearDown() = Dispatchers.resetMain()

    /**
     * Only the method, path, code, status and request time vary; a Failed status also supplies the
     * error text.
     */
    private fun transaction(method: String, path: String, code: Int?, status: TransactionStatus, at: Long) =
        NetworkTransaction(
            method = method, url = "https://api.example$path", host = "api.example", path = path, scheme = "https",
            requestDate = at, responseDate = null, durationMs = null, requestContentLength = null,
            responseContentLength = null, requestHeaders = emptyMap(), responseHeaders = emptyMap(),
            requestBody = null, responseBody = null, responseCode = code,
            error = (status as? TransactionStatus.Failed)?.error, status = status,
        )

    @Test
    fun methodStatusAndSearchFilters() = runBlocking {
        val repository = ZenviNia.repositoryFor(app)
        listOf(
            transaction("GET", "/ok", 200, TransactionStatus.Complete, 1),
            transaction("post", "/moved", 302, TransactionStatus.Complete, 2),
            transaction("GET", "/gone", 404, TransactionStatus.Complete, 3),
            transaction("DELETE", "/broken", 503, TransactionStatus.Complete, 4),
            transaction("PUT", "/offline", null, TransactionStatus.Failed("timeout"), 5),
        ).forEach { repository.insert(it) }
        val viewModel = NetworkListViewModel(app)
        // Every case below matches something, so a state with rows under these filters is the answer.
        suspend fun paths(method: MethodFilter = MethodFilter.ALL, status: StatusFilter = StatusFilter.ALL, query: String = ""): List<String> {
            viewModel.onMethodFilterChange(method)
            viewModel.onStatusFilterChange(status)
            viewModel.onSearchQueryChange(query)
            // Waiting for all three values rules out a state emitted before the last change took
            // effect, and the non-empty check skips states whose list is not filled yet.
            return viewModel.uiState.first {
                it.methodFilter == method && it.statusFilter == status && it.searchQuery == query && it.transactions.isNotEmpty()
            }.transactions.map { it.path }
        }

        // Request dates run from 5 down to 1, newest first.
        assertEquals(listOf("/offline", "/broken", "/gone", "/moved", "/ok"), paths())
        assertEquals(listOf("/moved"), paths(method = MethodFilter.POST))
        // 302 is outside 2xx, so only /ok passes.
        assertEquals(listOf("/ok"), paths(status = StatusFilter.SUCCESS_2XX))
        assertEquals(listOf("/gone"), paths(status = StatusFilter.CLIENT_ERROR_4XX))
        assertEquals(listOf("/broken"), paths(status = StatusFilter.SERVER_ERROR_5XX))
        assertEquals(listOf("/offline"), paths(status = StatusFilter.FAILED))
        assertEquals(listOf("/gone"), paths(query = "API.EXAMPLE/GO"))
    }
}
