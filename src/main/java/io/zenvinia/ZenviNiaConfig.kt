package io.zenvinia

/**
 * Configuration for [ZenviNia]. Use [Builder] to construct instances via
 * [ZenviNia.init].
 *
 * All fields have defaults — you only need to override what you need.
 */
data class ZenviNiaConfig(
    /**
     * Whether network transaction capture is enabled.
     * Set to `false` to disable capture while keeping the ZenviNia UI accessible.
     *
     * Default: `true`
     */
    val enableNetwork: Boolean = true,

    /**
     * Whether shaking the device should open the ZenviNia UI.
     * Uses the accelerometer sensor with a 1-second debounce to prevent
     * accidental launches during normal use.
     *
     * Default: `true`
     */
    val shakeToOpen: Boolean = true,

    /**
     * Maximum number of network transactions to keep.
     *
     * Default: `200`
     */
    val maxTransactions: Int = 200,

    /**
     * HTTP header names to redact from stored transactions.
     *
     * Default: `["Authorization"]`
     */
    val redactHeaders: List<String> = listOf("Authorization"),

    /**
     * Whether to show a notification when a transaction is captured.
     *
     * Default: `true`
     */
    val notificationEnabled: Boolean = true,

    /**
     * Maximum number of bytes to store for HTTP request or response bodies.
     *
     * Default: `250_000`
     */
    val maxContentLength: Long = 250_000L,
) {
    /**
     * Defaults here mirror the constructor defaults of ZenviNiaConfig. Keep both in step, or
     * init() without a configure block yields different settings than the ZenviNiaConfig() that
     * ZenviNia holds before init() runs.
     */
    class Builder {
        /**
         * Whether network transaction capture is enabled.
         * Set to `false` to disable capture while keeping the ZenviNia UI accessible.
         *
         * Default: `true`
         */
        var enableNetwork: Boolean = true

        /**
         * Whether shaking the device should open the ZenviNia UI.
         * Uses the accelerometer sensor with a 1-second debounce to prevent
         * accidental launches during normal use.
         *
         * Default: `true`
         */
        var shakeToOpen: Boolean = true

        /**
         * Maximum number of network transactions to keep.
         *
         * Default: `200`
         */
        var maxTransactions: Int = 200

        /**
         * HTTP header names to redact from stored transactions.
         *
         * Default: `["Authorization"]`
         */
        var redactHeaders: List<String> = listOf("Authorization")

        /**
         * Whether to show a notification when a transaction is captured.
         *
         * Default: `true`
         */
        var notificationEnabled: Boolean = true

        /**
         * Maximum number of bytes to store for HTTP request or response bodies.
         *
         * Default: `250_000`
         */
        var maxContentLength: Long = 250_000

        /**
         * Values are copied across without range checks, and redactHeaders is stored as the same
         * list instance the builder holds rather than a copy.
         */
        internal fun build(): ZenviNiaConfig = ZenviNiaConfig(
            enableNetwork = enableNetwork,
            shakeToOpen = shakeToOpen,
            maxTransactions = maxTransactions,
            redactHeaders = redactHeaders,
            notificationEnabled = notificationEnabled,
            maxContentLength = maxContentLength,
        )
    }
}
