/*
 * Drives the inspector's dashboard through Compose test APIs, with ZenviNia reset and initialised
 * before each test. One test opens each of the four tiles, checks the title of the screen it leads
 * to, goes back, and finally closes the activity. The other test watches the network tile's badge
 * go from 0 to 2 as calls pass through the client.
 */
package io.zenvinia.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.zenvinia.ZenviNia
import io.zenvinia.app
import io.zenvinia.call
import io.zenvinia.client
import io.zenvinia.launchInspector
import io.zenvinia.resetZenviNia
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        // Reset must come before init so that no calls or settings carry over from earlier tests.
        resetZenviNia()
        ZenviNia.init(app)
    }

    @Test
    fun eachTileOpensItsInspectorAndBackReturnsToTheDashboard() {
        val scenario = launchInspector()
        listOf(
            "Network Inspector" to "Requests",
            "Preferences Inspector" to "SharedPreferences",
            "Database Inspector" to "Databases",
            "Files Inspector" to "Files",
        ).forEach { (tile, title) ->
            compose.onNodeWithText(tile).performClick()
            // Each tile leads to a screen with its own title, and Back must return to the
            // dashboard, where the tile shows again.
            compose.onNodeWithText(title).assertIsDisplayed()
            compose.onNodeWithContentDescription("Back").performClick()
            compose.onNodeWithText(tile).assertIsDisplayed()
        }
        // The activity is captured from the scenario so that its finishing state can be checked
        // after Close.
        lateinit var activity: ZenviNiaActivity
        scenario.onActivity { activity = it }
        compose.onNodeWithContentDescription("Close").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theNetworkBadgeCountsStoredCalls() {
        launchInspector()
        compose.onNodeWithText("0").assertIsDisplayed()

        val server = MockWebServer()
        repeat(2) { server.enqueue(MockResponse()) }
        // Each call uses up one of the two queued empty responses.
        client().call(server, "/a")
        client().call(server, "/b")
        server.shutdown()

        // The test polls for up to ten seconds for the badge to read 2 rather than asserting at
        // once.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
    }
}
