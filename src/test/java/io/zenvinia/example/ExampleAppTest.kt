package io.zenvinia.example

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import io.zenvinia.ZenviNia
import io.zenvinia.app
import io.zenvinia.network.ZenviNiaInterceptor
import io.zenvinia.resetZenviNia
import io.zenvinia.ui.ZenviNiaActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host app's part, run under Robolectric: `mvn -B test -Dtest=ExampleAppTest`. It prints what
 * the dashboard and the network list show.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleAppTest {
    @get:Rule val compose = createEmptyComposeRule()

    // Other tests in the same JVM have already called init: start as a fresh process would.
    @Before fun freshProcess() = resetZenviNia()

    @Test
    fun hostApp() {
        // Application.onCreate
        ZenviNia.init(app) { maxTransactions = 100 }

        // The app's HTTP client, talking to a local server.
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"users":[{"id":1,"name":"Ada"}]}"""))
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"id":2}"""))
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"error":"not found"}"""))
        val client = OkHttpClient.Builder().addInterceptor(ZenviNiaInterceptor(app)).build()
        client.newCall(Request.Builder().url(server.url("/api/users")).build()).execute().close()
        client.newCall(
            Request.Builder().url(server.url("/api/users")).post("""{"name":"Grace"}""".toRequestBody())
                .header("Authorization", "Bearer secret").build(),
        ).execute().close()
        client.newCall(Request.Builder().url(server.url("/api/users/9")).build()).execute().close()
        server.shutdown()

        // A debug button calls launch; start the activity it asked for.
        ZenviNia.launch(app)
        ActivityScenario.launch<ZenviNiaActivity>(shadowOf(app).nextStartedActivity)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("3").fetchSemanticsNodes().isNotEmpty() }
        println("── Dashboard ──\n" + screenText())

        compose.onNodeWithText("Network Inspector").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("/api/users/9").fetchSemanticsNodes().isNotEmpty() }
        println("── Network list ──\n" + screenText())
    }

    private fun screenText(): String =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .joinToString("\n") { node -> node.config[SemanticsProperties.Text].joinToString(" ") }
}
