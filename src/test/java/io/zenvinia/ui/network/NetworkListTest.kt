/*
 * Tests the Network Inspector list on three recorded calls: /users answered 200, /orders sent with
 * a body and answered 500, and /missing answered 404. The rows helper checks the list after each
 * step. Search narrows the list to matching paths, the 4xx filter keeps only /missing, and Clear
 * restores all three. Opening a row shows its detail and Back returns to the list, and Clear All
 * leaves the empty message.
 */
package io.zenvinia.ui.network

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.hasSetTextAction
import io.zenvinia.ZenviNia
import io.zenvinia.app
import io.zenvinia.call
import io.zenvinia.client
import io.zenvinia.launchInspector
import io.zenvinia.resetZenviNia
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkListTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        resetZenviNia()
        ZenviNia.init(app)
        val server = MockWebServer()
        // Responses are served in queue order, so /users gets 200, /orders 500 and /missing 404.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(404))
        client().call(server, "/users")
        client().call(server, "/orders", "{}")
        client().call(server, "/missing")
        server.shutdown()
    }

    /**
     * Polls until every wanted path appears exactly once and every other path appears not at all,
     * so the helper also waits for rows to disappear.
     */
    private fun rows(vararg paths: String) {
        compose.waitUntil(10_000) {
            listOf("/users", "/orders", "/missing").all { path ->
                compose.onAllNodesWithText(path).fetchSemanticsNodes().size == (if (path in paths) 1 else 0)
            }
        }
    }

    @Test
    fun listSearchFilterOpenAndClearAll() {
        launchInspector()
        compose.onNodeWithText("Network Inspector").performClick()
        rows("/users", "/orders", "/missing")

        // onNode fails unless exactly one node matches, so the search box must be the only
        // editable field on this screen.
        val search = compose.onNode(hasSetTextAction())
        search.performTextInput("orders")
        rows("/orders")
        search.performTextClearance()
        rows("/users", "/orders", "/missing")

        compose.onNodeWithContentDescription("Filters").performClick()
        compose.onNodeWithText("4xx").performClick()
        // The sheet's button counts the matches before the filter is applied, and only /missing is
        // a 4xx.
        compose.onNodeWithText("Show 1 results").performClick()
        rows("/missing")
        compose.onNodeWithText("1").assertIsDisplayed()
        compose.onNodeWithContentDescription("Filters").performClick()
        // Clear drops the status filter, so the button counts all three calls again.
        compose.onNodeWithText("Clear").performClick()
        compose.onNodeWithText("Show 3 results").performClick()
        rows("/users", "/orders", "/missing")

        compose.onNodeWithText("/orders").performClick()
        compose.onNodeWithText("Overview").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        // Returning from the detail screen keeps all three rows in the list.
        rows("/users", "/orders", "/missing")

        compose.onNodeWithContentDescription("Clear All").performClick()
        // Clearing removes every stored call, so the list falls back to its empty message.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("No requests captured yet").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("/users").assertCountEquals(0)
    }
}
