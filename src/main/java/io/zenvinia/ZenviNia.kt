package io.zenvinia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.repository.NetworkTransactionRepository
import io.zenvinia.notification.ZenviNiaNotificationManager
import io.zenvinia.ui.ZenviNiaActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.sqrt

/**
 * ZenviNia — a developer-only network inspector for Android.
 *
 * [launch] is a no-op unless [init] has run first. From any composable in your app:
 *
 * ```kotlin
 * val context = LocalContext.current
 * Button(onClick = { ZenviNia.launch(context) }) {
 *     Text("Open ZenviNia")
 * }
 * ```
 */
object ZenviNia {

    private val isInitialized = AtomicBoolean(false)

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var config: ZenviNiaConfig = ZenviNiaConfig()

    private var repository: NetworkTransactionRepository? = null

    private var notificationManager: ZenviNiaNotificationManager? = null

    private var shakeDetector: ShakeDetector? = null

    /**
     * Initialises ZenviNia against [context]'s application context. Safe to call multiple
     * times — only the first call wires anything up.
     *
     * @param context used only to resolve the application context; the passed-in context is
     *   not retained because we immediately swap to `context.applicationContext`.
     * @param configure optional [ZenviNiaConfig.Builder] block; anything you omit falls back
     *   to a default (see [ZenviNiaConfig]).
     */
    fun init(context: Context, configure: ZenviNiaConfig.Builder.() -> Unit = {}) {
        // The flag flips before any field below is assigned, so a repeated or concurrent call
        // returns at once, even while the first call is still wiring up.
        if (isInitialized.getAndSet(true)) {
            return
        }

        val resolvedContext = context.applicationContext
        appContext = resolvedContext
        // Built once per process; until then currentConfig() returns the all-default
        // ZenviNiaConfig() set at declaration.
        config = ZenviNiaConfig.Builder().apply(configure).build()
        repository = NetworkTransactionRepository(resolvedContext)

        if (config.notificationEnabled) {
            notificationManager = ZenviNiaNotificationManager(resolvedContext).apply {
                createChannel()
            }
        }

        if (config.shakeToOpen) {
            // The application context is never an Activity, so a shake launch always takes the
            // new-task path in launch().
            shakeDetector = ShakeDetector(resolvedContext) { launch(resolvedContext) }.also {
                it.start()
            }
        }
    }

    /**
     * Launches the ZenviNia UI.
     *
     * If [context] is an Activity, it is launched as part of its task. Otherwise, it is
     * launched into a new task so it can be called safely from application/service contexts.
     */
    fun launch(context: Context) {
        if (!isInitialized.get()) {
            return
        }

        val intent = Intent(context, ZenviNiaActivity::class.java).apply {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(intent)
    }

    internal fun currentConfig(): ZenviNiaConfig = config

    /**
     * Returns the repository, lazily creating one if [init] hasn't run yet.
     */
    internal fun repositoryFor(context: Context): NetworkTransactionRepository {
        // init() assigns its own repository unconditionally, replacing any instance cached here
        // before it ran.
        return repository ?: NetworkTransactionRepository(context.applicationContext).also {
            repository = it
        }
    }

    /**
     * Does nothing when notifications are disabled or init() has not run.
     */
    internal fun onTransactionCaptured(transaction: NetworkTransaction, totalCount: Int) {
        notificationManager?.onTransactionCaptured(transaction, totalCount)
    }

    /**
     * Listens for shake gestures and invokes [onShake] once per accelerometer peak above
     * [SHAKE_THRESHOLD_GRAVITY]g, debounced by [SHAKE_DEBOUNCE_MS] so a single deliberate shake
     * doesn't fire the launch intent repeatedly.
     */
    private class ShakeDetector(
        context: Context,
        private val onShake: () -> Unit,
    ) : SensorEventListener {

        /**
         * Without a sensor service or accelerometer both stay null, start() registers nothing and
         * shaking never fires.
         */
        private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        private val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        private var lastShakeTimestamp = 0L

        fun start() {
            accelerometer?.let { sensor ->
                sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
            }
        }

        override fun onSensorChanged(event: SensorEvent) {
            // Acceleration magnitude in g: lying still reads about (0, 0, 9.81) m/s², giving 1.0;
            // the 2.7 threshold is roughly 26.5 m/s².
            val gForce = sqrt(
                (event.values[0] / SensorManager.GRAVITY_EARTH).let { it * it } +
                    (event.values[1] / SensorManager.GRAVITY_EARTH).let { it * it } +
                    (event.values[2] / SensorManager.GRAVITY_EARTH).let { it * it },
            )
            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                val now = System.currentTimeMillis()
                // The first peak always passes. After a fire at t, a peak at t+1000 is dropped and
                // one at t+1001 fires.
                if (now - lastShakeTimestamp > SHAKE_DEBOUNCE_MS) {
                    lastShakeTimestamp = now
                    onShake()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

        private companion object {
            const val SHAKE_THRESHOLD_GRAVITY = 2.7f
            const val SHAKE_DEBOUNCE_MS = 1_000L
        }
    }
}
