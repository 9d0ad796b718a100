package io.zenvinia.ui.network.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.network.detail.components.ShareOptionsBottomSheet
import io.zenvinia.ui.network.detail.util.ShareSection

// Content of the network detail screen: sets up the tab pager, keeps the share sheet state,
// and lays out the scaffold with its top bar, bottom bar, content and share sheet.
@Composable
fun NetworkDetailScreenContent(
    transaction: NetworkTransaction,
    selectedTab: DetailTab = DetailTab.OVERVIEW,
    revealedHeaders: Set<String> = emptySet(),
    onBack: () -> Unit = {},
    onSelectTab: (DetailTab) -> Unit = {},
    onToggleReveal: (String) -> Unit = {},
    onCopyBody: () -> Unit = {},
    onCopyAsCurl: () -> Unit = {},
    onCopySelectedSections: (Set<ShareSection>) -> Unit = {},
    onShareSelectedSectionsAsFile: (Set<ShareSection>) -> Unit = {}
) {
    // The pager opens on the tab the parent already holds, and its page count follows the enum, so
    // adding a DetailTab adds a page.
    val pagerState = rememberPagerState(
        initialPage = selectedTab.ordinal,
        pageCount = { DetailTab.entries.size }
    )

    // Sync pager with parent tab selection
    LaunchedEffect(pagerState.currentPage) {
        // Pages map to tabs by enum ordinal, so the enum's declaration order is the page order.
        // This also runs on first composition, reporting the initial tab once.
        val tab = DetailTab.entries[pagerState.currentPage]
        onSelectTab(tab)
    }
    // Drives the pager from the parent's selection, as when a tab in the row is tapped. The guard
    // skips the scroll when the pager is already on that page, such as right after a swipe
    // reported it back, so the two effects don't keep triggering each other.
    LaunchedEffect(selectedTab) {
        val targetPage = selectedTab.ordinal
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // rememberSaveable keeps the share sheet open across configuration changes.
    var showShareSheet by rememberSaveable { mutableStateOf(false) }

    // Only 2xx codes count as success in the action bar, so a 3xx is shown as not successful.
    Scaffold(
        topBar = {
            NetworkDetailTopBar(
                method = transaction.method,
                path = transaction.path,
                onBack = onBack
            )
        },
        bottomBar = {
            DetailActionBar(
                isSuccess = transaction.responseCode in 200..299,
                responseSize = formatBytes(transaction.responseSizeBytes),
                duration = "${transaction.durationMs} ms",
                onCopyAsCurl = onCopyAsCurl,
                onShareTransaction = { showShareSheet = true }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The row follows selectedTab, not the pager. A tap only reports to the parent, and
            // the pager moves once the new selection comes back.
            DetailTabRow(
                selectedTab = selectedTab,
                onSelectTab = { tab ->
                    onSelectTab(tab)
                }
            )

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                when (DetailTab.entries[page]) {
                    DetailTab.OVERVIEW -> DetailOverviewTab(
                        transaction = transaction,
                        onCopyAsCurl = onCopyAsCurl
                    )
                    DetailTab.REQUEST -> DetailRequestTab(
                        transaction = transaction,
                        revealedHeaders = revealedHeaders,
                        onToggleReveal = onToggleReveal,
                        onCopyBody = onCopyBody
                    )
                    DetailTab.RESPONSE -> DetailResponseTab(
                        transaction = transaction,
                        onCopyBody = onCopyBody
                    )
                }
            }
        }
    }

    // Either share action closes the sheet after passing on the chosen sections, the same as
    // dismissing it.
    if (showShareSheet) {
        ShareOptionsBottomSheet(
            onShareAsText = { sections ->
                onCopySelectedSections(sections)
                showShareSheet = false
            },
            onShareAsFile = { sections ->
                onShareSelectedSectionsAsFile(sections)
                showShareSheet = false
            },
            onDismiss = { showShareSheet = false }
        )
    }
}

@Preview(showBackground = true, heightDp = 900)
@Composable
private fun NetworkDetailScreenContentProductionLikePreview() {
    val sampleTransaction = NetworkTransaction(
        method = "POST",
        path = "/api/v1/orders",
        url = "https://api.pos-dev.example/api/v1/orders",
        durationMs = 284,
        responseCode = 200,
        requestHeaders = mapOf(
            "content-type" to "application/json",
            "accept" to "application/json",
            "authorization" to "Bearer <token>"
        ),
        responseHeaders = mapOf(
            "content-type" to "application/json; charset=utf-8",
            "date" to "Fri, 13 Mar 2026 10:20:30 GMT",
            "x-request-id" to "req_01HQWERTY123ABC"
        ),
        requestBody = "{\"storeId\":\"STORE_12345\",\"items\":[{\"sku\":\"SKU_9001\",\"qty\":2},{\"sku\":\"SKU_9007\",\"qty\":1}],\"paymentMethod\":\"CARD\"}",
        responseBody = "{\"orderId\":\"ORD-7781\",\"status\":\"CREATED\",\"total\":42.50,\"currency\":\"USD\",\"message\":\"Order created successfully\"}",
        responseSizeBytes = 1305
    )

    ZenviNiaTheme {
        NetworkDetailScreenContent(
            transaction = sampleTransaction,
            selectedTab = DetailTab.OVERVIEW,
            revealedHeaders = emptySet()
        )
    }
}
