/*
 * Robolectric Compose UI tests for the network inspector's transaction detail screen and the
 * status pills in its list. Each test resets and re-initialises ZenviNia, then fills it in one of
 * two ways: by sending a real call through client() to a MockWebServer, or by inserting
 * transactions straight into the repository. It then opens the inspector and drives the screens
 * through semantics queries. Copy and share results are checked through the system clipboard and
 * the started chooser intent, so each action must run before the clipboard is read.
 */
package io.zenvinia.ui.network.detail

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import io.zenvinia.ZenviNia
import io.zenvinia.app
import io.zenvinia.call
import io.zenvinia.client
import io.zenvinia.launchInspector
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.model.TransactionStatus
import io.zenvinia.resetZenviNia
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkDetailTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        resetZenviNia()
        ZenviNia.init(app)
    }

    /**
     * Returns the first clip item as text; the !! calls make the test fail at once if nothing has
     * been copied yet.
     */
    private fun clipboardText() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    private fun openNetworkList() {
        launchInspector()
        compose.onNodeWithText("Network Inspector").performClick()
    }

    /**
     * Polls for up to 10 seconds for any node that contains the text as a substring, because list
     * and detail content appear asynchronously after navigation.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun tabsRedactedHeaderCopyCurlAndShare() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setHeader("Server", "mock").setBody("""{"ok":true,"count":2}"""))
        client().call(server, "/orders", """{"item":"tea"}""", "Authorization" to "Bearer secret")
        // The call has already finished, so the server is no longer needed; later, server.url is
        // used only to build the expected URL text.
        server.shutdown()
        openNetworkList()
        waitForText("/orders")
        compose.onNodeWithText("/orders", substring = true).performClick()
        waitForText("localhost /orders")
        compose.onNodeWithText("200 OK").assertIsDisplayed()
        compose.onNodeWithText("Timing").assertIsDisplayed()

        compose.onNodeWithText("Request").performClick()
        waitForText("Request headers")
        // The Authorization value is masked by default, so no node may show it until the reveal
        // action is clicked.
        compose.onAllNodesWithText("Bearer secret").fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }
        compose.onNodeWithContentDescription("Reveal Authorization").performClick()
        compose.onNodeWithText("Bearer secret").assertIsDisplayed()
        // The request body is displayed pretty-printed, hence the spaced key/value form rather
        // than the compact JSON that was sent.
        compose.onNodeWithText("\"item\": \"tea\"", substring = true).assertExists()

        compose.onNodeWithText("Response").performClick()
        waitForText("\"count\": 2")
        compose.onNodeWithText("Copy").performScrollTo().performClick()
        // Copy puts the raw response body on the clipboard, not the pretty-printed form shown on
        // screen.
        assertEquals("""{"ok":true,"count":2}""", clipboardText())

        compose.onNodeWithText("Copy as cURL").performClick()
        // The cURL export keeps the real Authorization value, unlike the shared log checked below.
        assertTrue(clipboardText().startsWith("curl -X POST \\\n  -H 'Authorization: Bearer secret'"))

        compose.onNodeWithText("Share").performClick()
        // The sheet's Copy; the response tab's Copy button also carries a description.
        compose.onNode(hasText("Copy") and !hasContentDescription("Copy")).performClick()
        val shared = clipboardText()
        assertTrue(shared.startsWith("ZenviNia request log\nPOST ${server.url("/orders")}\nStatus: 200\n"))
        // The shared log stays redacted even though the header was revealed on screen earlier.
        assertTrue("Bearer secret" !in shared)

        compose.onNodeWithText("Share").performClick()
        compose.onNodeWithText("Share as file").performClick()
        // Share as file must start a chooser whose wrapped intent carries the file Uri as
        // EXTRA_STREAM.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val uri = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The Uri must come from the library's FileProvider authority.
        assertEquals("io.zenvinia.zenvinia.fileprovider", uri.authority)
        val file = app.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        // The file must hold exactly the text that the sheet's Copy produced.
        assertEquals(shared, file)
    }

    @Test
    fun theStatusPillShowsEachBucket() {
        val repository = ZenviNia.repositoryFor(app)
        // Each insert uses newest and then decrements it, so /a gets requestDate 100, /b gets 99,
        // and so on down to /g at 94.
        var newest = 100L
        fun stored(path: String, code: Int?, status: TransactionStatus) = runBlocking {
            repository.insert(
                NetworkTransaction(
                    method = "GET", url = "http://h$path", host = "h", path = path, scheme = "http", requestDate = newest--,
                    responseDate = null, durationMs = null, requestContentLength = null, responseContentLength = null,
                    requestHeaders = emptyMap(), responseHeaders = emptyMap(), requestBody = null, responseBody = null,
                    responseCode = code, error = null, status = status,
                ),
            )
        }
        stored("/a", 204, TransactionStatus.Complete)
        stored("/b", 301, TransactionStatus.Complete)
        stored("/c", 429, TransactionStatus.Complete)
        stored("/d", 502, TransactionStatus.Complete)
        stored("/e", 500, TransactionStatus.Failed("reset"))
        stored("/f", null, TransactionStatus.Requested)
        stored("/g", 101, TransactionStatus.Complete)
        openNetworkList()
        waitForText("/a")

        // Expected pills: a 2xx code shows with OK, 3xx as Redirect, 4xx as Client error and 5xx
        // as Server error. A Failed status shows Failed despite its 500 code, Requested with no
        // code shows Pending, and 101 shows only the number.
        mapOf(
            "/a" to "204 OK", "/b" to "301 Redirect", "/c" to "429 Client error", "/d" to "502 Server error",
            "/e" to "Failed", "/f" to "Pending", "/g" to "101",
        ).forEach { (path, pill) ->
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(path))
            // The path and the pill must match on the same node; scrolling first brings lower rows
            // of the list into view.
            compose.onNode(hasText(path) and hasText(pill)).assertIsDisplayed()
        }
    }
}
