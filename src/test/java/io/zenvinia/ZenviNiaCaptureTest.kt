/*
 * Robolectric tests that drive ZenviNia end to end. Each test initialises it, sends real OkHttp
 * calls through its interceptor to a MockWebServer, and reads the stored rows back through the
 * repository. They cover launch before and after init, the shake trigger, in-flight and final
 * rows, failures, body truncation, the row limit, disabled capture and the summary notification.
 * setUp resets the static state so each test starts as a fresh process would.
 */
package io.zenvinia

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.model.TransactionStatus
import io.zenvinia.ui.ZenviNiaActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ZenviNiaCaptureTest {
    private val server = MockWebServer()

    @Before fun setUp() = resetZenviNia()

    @After fun tearDown() = server.shutdown()

    /**
     * Blocks for the first value of the repository flow. The asserts below rely on its
     * newest-first order.
     */
    private fun stored(): List<NetworkTransaction> = runBlocking { ZenviNia.repositoryFor(app).getAll().first() }

    @Test
    fun launchStartsTheActivityOnlyAfterInit() {
        ZenviNia.launch(app)
        assertNull(shadowOf(app).nextStartedActivity)

        // A second init is ignored, so maxTransactions stays 5 rather than 1.
        ZenviNia.init(app) { maxTransactions = 5 }
        ZenviNia.init(app) { maxTransactions = 1 }
        assertEquals(5, ZenviNia.currentConfig().maxTransactions)

        ZenviNia.launch(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ZenviNiaActivity::class.java.name, intent.component!!.className)
        // An activity started from an Application context needs FLAG_ACTIVITY_NEW_TASK, so that
        // bit must be set.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun aShakeAboveTheThresholdOpensTheInspectorOncePerSecond() {
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        ZenviNia.init(app)
        // Sends one accelerometer reading of g times Earth gravity on z and zero on x and y, so
        // its magnitude is g in units of g.
        fun shake(g: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(0f, 0f, g * SensorManager.GRAVITY_EARTH)).build(),
        )

        // The trigger lies between 2.5 and 3 g. A second 3 g shake right away is ignored, and
        // after just over a second the next one opens the inspector again.
        shake(2.5f)
        assertNull(shadowOf(app).nextStartedActivity)
        shake(3f)
        assertEquals(ZenviNiaActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        shake(3f)
        assertNull(shadowOf(app).nextStartedActivity)
        Thread.sleep(1_001)
        shake(3f)
        assertEquals(ZenviNiaActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCallIsStoredAsRequestedThenAsOneCompleteRow() {
        ZenviNia.init(app)
        var seenInFlight: List<NetworkTransaction> = emptyList()
        // Reads the stored rows while the server is still answering, capturing what was saved
        // before the response returned.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                seenInFlight = stored()
                return MockResponse().setResponseCode(201).setHeader("X-Reply", "yes").setBody("{\"ok\":true}")
            }
        }

        val body = client().call(server, "/api/items?page=2", "{\"name\":\"tea\"}", "X-Token" to "abc")

        assertEquals("{\"ok\":true}", body)
        // One Requested row exists in flight, and the final row keeps its id, so completion
        // updates that row instead of adding another.
        assertEquals(TransactionStatus.Requested, seenInFlight.single().status)
        val row = stored().single()
        assertEquals(seenInFlight.single().id, row.id)
        assertEquals(TransactionStatus.Complete, row.status)
        assertEquals("POST", row.method)
        assertEquals(server.url("/api/items?page=2").toString(), row.url)
        assertEquals(server.hostName, row.host)
        assertEquals("/api/items", row.path)
        assertEquals("http", row.scheme)
        assertEquals(201, row.responseCode)
        assertEquals("{\"name\":\"tea\"}", row.requestBody)
        assertEquals("{\"ok\":true}", row.responseBody)
        assertEquals("abc", row.requestHeaders["X-Token"])
        assertEquals("yes", row.responseHeaders["X-Reply"])
        // Lengths are body byte counts: {"name":"tea"} is 14 bytes and {"ok":true} is 11.
        assertEquals(14L, row.requestContentLength)
        assertEquals(11L, row.responseContentLength)
        assertEquals(row.responseDate!! - row.requestDate, row.durationMs)
        assertNull(row.error)
    }

    @Test
    fun aFailedCallIsStoredAsFailedAndRethrown() {
        ZenviNia.init(app)
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        // The server drops the connection at once, so the call throws and the IOException must
        // reach the caller.
        val thrown = runCatching { client().call(server, "/down") }.exceptionOrNull()

        assertTrue(thrown is IOException)
        val row = stored().single()
        // Falls back to the exception's simple class name when its message is null, for both the
        // status and the error column.
        val message = thrown!!.message ?: thrown::class.java.simpleName
        assertEquals(TransactionStatus.Failed(message), row.status)
        assertEquals(message, row.error)
        assertNull(row.responseCode)
    }

    @Test
    fun longBodiesAreCutAndBinaryBodiesAreMarkedWhileTheCallerReadsEverything() {
        // With a limit of 10, the 25-byte response and the 30-byte request are each stored as 10
        // characters plus a note with the full size, while the caller still reads all 25.
        ZenviNia.init(app) { maxContentLength = 10 }
        val long = "a".repeat(25)
        server.enqueue(MockResponse().setBody(long))
        server.enqueue(MockResponse().setBody(Buffer().write(byteArrayOf(0, 1, 2, 3, 4))))

        assertEquals(long, client().call(server, "/long", "b".repeat(30)))
        Thread.sleep(5)
        client().call(server, "/binary")

        // Newest first, so the later binary call comes before the cut one.
        val (binary, cut) = stored()
        assertEquals("a".repeat(10) + "\n\n…truncated (25 bytes total)", cut.responseBody)
        assertEquals("b".repeat(10) + "\n\n…truncated (30 bytes total)", cut.requestBody)
        assertEquals("<binary 5 bytes>", binary.responseBody)
    }

    @Test
    fun onlyTheNewestMaxTransactionsAreKept() {
        // With a limit of 2, the third call drops the oldest row, /one.
        ZenviNia.init(app) { maxTransactions = 2 }
        repeat(3) { server.enqueue(MockResponse()) }

        listOf("/one", "/two", "/three").forEach {
            client().call(server, it)
            Thread.sleep(5)
        }

        assertEquals(listOf("/three", "/two"), stored().map { it.path })
    }

    @Test
    fun withCaptureDisabledTheCallGoesThroughUnstored() {
        ZenviNia.init(app) { enableNetwork = false }
        server.enqueue(MockResponse().setBody("plain"))

        assertEquals("plain", client().call(server, "/quiet"))
        assertEquals(emptyList<NetworkTransaction>(), stored())
    }

    @Test
    fun eachStoredCallUpdatesOneNotificationOnlyWithTheGrant() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        ZenviNia.init(app)
        server.enqueue(MockResponse())
        client().call(server, "/hidden")
        // Without the POST_NOTIFICATIONS grant, a stored call posts no notification.
        assertEquals(0, notifications.allNotifications.size)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        repeat(2) { server.enqueue(MockResponse()) }
        client().call(server, "/first")
        client().call(server, "/second")

        // Two calls leave one notification, updated in place; its text names the latest call and
        // its tap opens ZenviNiaActivity.
        val notification = notifications.allNotifications.single()
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE)!!.matches(Regex("ZenviNia • \\d+ requests")))
        assertEquals("GET /second", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(
            ZenviNiaActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className,
        )
    }
}
