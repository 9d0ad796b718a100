/*
 * Immutable record of one captured HTTP exchange with its headers, bodies and timings;
 * response-side fields are nullable, and the derived flags read responseCode and status.
 */
package io.zenvinia.network.model

data class NetworkTransaction(

    val id: Long = 0,

    val method: String,

    val url: String,

    val host: String,

    val path: String,

    val scheme: String,

    val requestDate: Long,

    val responseDate: Long?,

    val durationMs: Long?,

    val requestContentLength: Long?,

    val responseContentLength: Long?,

    val requestHeaders: Map<String, String>,

    val responseHeaders: Map<String, String>,

    val requestBody: String?,

    val responseBody: String?,

    val responseCode: Int?,

    val error: String?,

    val status: TransactionStatus,
) {

    /**
     * A null responseCode is in no range, so a transaction without a code reports false for all
     * three code checks; 204 counts as successful.
     */
    val isSuccessful: Boolean
        get() = responseCode in 200..299

    val isClientError: Boolean
        get() = responseCode in 400..499

    val isServerError: Boolean
        get() = responseCode in 500..599

    /**
     * Reads status alone, independent of responseCode, so this flag and the code checks can both
     * be true.
     */
    val isFailed: Boolean
        get() = status is TransactionStatus.Failed
}
