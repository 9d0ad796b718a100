package io.zenvinia

import android.app.Application
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomDatabase
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.zenvinia.network.ZenviNiaInterceptor
import io.zenvinia.ui.ZenviNiaActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicBoolean

val app: Application get() = ApplicationProvider.getApplicationContext()

/**
 * Robolectric keeps one class loader for a whole run, so ZenviNia's one-time init, the database
 * singleton, FileProvider's cached roots and the view model factory's cached Application would
 * outlive each test's application (and its data directory): this puts them back as a new process
 * has them.
 */
fun resetZenviNia() {
    val type = ZenviNia::class.java
    fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
    (field("isInitialized").get(null) as AtomicBoolean).set(false)
    listOf("appContext", "repository", "notificationManager", "shakeDetector").forEach { field(it).set(null, null) }
    field("config").set(null, ZenviNiaConfig())
    val instance = Class.forName("io.zenvinia.db.ZenviNiaDatabase").getDeclaredField("instance").apply { isAccessible = true }
    (instance.get(null) as RoomDatabase?)?.close()
    instance.set(null, null)
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** The host app's side: an OkHttpClient with the interceptor. */
fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor(ZenviNiaInterceptor(app)).build()

fun OkHttpClient.call(server: MockWebServer, path: String, body: String? = null, vararg headers: Pair<String, String>): String {
    val request = Request.Builder().url(server.url(path)).apply {
        headers.forEach { (name, value) -> header(name, value) }
        if (body != null) post(body.toRequestBody())
    }.build()
    return newCall(request).execute().use { it.body!!.string() }
}

/** Opens the inspector the way an app does, and starts the activity that launch asked for. */
fun launchInspector(): ActivityScenario<ZenviNiaActivity> {
    ZenviNia.launch(app)
    return ActivityScenario.launch(shadowOf(app).nextStartedActivity)
}
