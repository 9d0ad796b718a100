/*
 * Holds the state of the network detail screen: the stored transaction for the navigation id,
 * merged with the selected tab and the set of revealed header names. The row comes from the
 * repository's flow, while tab and reveals live in two local MutableStateFlows, so toggling them
 * rebuilds the state without querying the row again. Each copy and share action reads the latest
 * transaction from uiState.value and returns silently while it is still null.
 */
package io.zenvinia.ui.network.detail

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.zenvinia.ZenviNia
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.network.detail.util.ShareSection
import io.zenvinia.ui.network.detail.util.copySelectedSections
import io.zenvinia.ui.network.detail.util.copyToClipboard
import io.zenvinia.ui.network.detail.util.shareSelectedSectionsAsFile
import io.zenvinia.ui.network.detail.util.toCurlCommand
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/** The transaction is null until the row has been read. */
data class NetworkDetailUiState(
    val transaction: NetworkTransaction? = null,
    val selectedTab: DetailTab = DetailTab.OVERVIEW,
    val revealedHeaders: Set<String> = emptySet(),
)

class NetworkDetailViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * The id is read from the saved-state entry "transactionId"; if the entry is missing, 0 is
     * used and the repository is asked for that id.
     */
    private val transactionId: Long = savedStateHandle["transactionId"] ?: 0L

    private val selectedTab = MutableStateFlow(DetailTab.OVERVIEW)

    private val revealedHeaders = MutableStateFlow(emptySet<String>())

    /**
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a quick configuration change does not restart the query. Until the first combined
     * value arrives, readers get the default state with a null transaction.
     */
    val uiState: StateFlow<NetworkDetailUiState> = combine(
        ZenviNia.repositoryFor(application).getById(transactionId),
        selectedTab,
        revealedHeaders,
    ) { transaction, tab, revealed ->
        NetworkDetailUiState(transaction, tab, revealed)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), NetworkDetailUiState())

    fun selectTab(tab: DetailTab) {
        selectedTab.value = tab
    }

    fun toggleHeaderReveal(name: String) {
        // Toggles membership: a name already present is removed and any other is added, so
        // toggling "Authorization" twice leaves the set as it began.
        revealedHeaders.update { if (name in it) it - name else it + name }
    }

    fun copyBody(context: Context) {
        val transaction = uiState.value.transaction ?: return
        // A missing response body is copied as an empty string rather than skipped.
        copyToClipboard(context, "Response body", transaction.responseBody.orEmpty())
    }

    fun copyAsCurl(context: Context) {
        val transaction = uiState.value.transaction ?: return
        copyToClipboard(context, "cURL", transaction.toCurlCommand())
    }

    fun copySections(context: Context, sections: Set<ShareSection>) {
        val transaction = uiState.value.transaction ?: return
        context.copySelectedSections(transaction, sections, redactedKeys())
    }

    fun shareSections(context: Context, sections: Set<ShareSection>) {
        val transaction = uiState.value.transaction ?: return
        context.shareSelectedSectionsAsFile(transaction, sections, redactedKeys())
    }

    // ShareUtil compares lower-cased header names.
    private fun redactedKeys(): Set<String> =
        ZenviNia.currentConfig().redactHeaders.map { it.lowercase() }.toSet()
}
