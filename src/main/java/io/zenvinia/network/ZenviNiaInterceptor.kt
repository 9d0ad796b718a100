/*
 * Records each OkHttp call as a stored network transaction whenever network capture is enabled in
 * the current config. A Requested row is inserted before the call is forwarded. That row is then
 * overwritten with a Complete record holding response data, or, on an IOException, with a Failed
 * record before the exception is rethrown. Bodies become text capped at maxContentLength, and
 * binary content becomes a size placeholder. Storage errors are caught by runCatching so they do
 * not stop the call, and a companion counter shared by every instance counts successful captures.
 */
package io.zenvinia.network

import android.content.Context

import io.zenvinia.ZenviNia
import io.zenvinia.ZenviNiaConfig
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.model.TransactionStatus

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.runBlocking

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

/**
 * OkHttp interceptor that captures the full request/response cycle.
 *
 * Usage:
 * ```kotlin
 * val client = OkHttpClient.Builder()
 *     .addInterceptor(ZenviNiaInterceptor(context))
 *     .build()
 * ```
 *
 * The request is persisted as [TransactionStatus.Requested] *before* the call goes out,
 * so in-flight requests show up in the viewer right away, then update to `.Complete`
 * (or `.Failed`) once the response lands.
 */
class ZenviNiaInterceptor(context: Context) : Interceptor {

    private val appContext = context.applicationContext
    /**
     * Resolved on first use, which only happens after the enableNetwork check passes.
     */
    private val repository by lazy { ZenviNia.repositoryFor(appContext) }
    /**
     * A getter, so the config is re-read on every access; a change takes effect on the next read,
     * even within one intercept call.
     */
    private val config: ZenviNiaConfig get() = ZenviNia.currentConfig()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // When disabled, the request is forwarded untouched and nothing is read or stored.
        if (!config.enableNetwork) return chain.proceed(request)

        val requestTime = System.currentTimeMillis()
        // The body is copied into a separate buffer before the call proceeds; the value is null
        // when there is no body or reading throws.
        val requestBody = request.body?.let { readRequestBody(it) }
        val parsedUrl = request.url

        // Persist the "requested" row so in-flight traffic shows up immediately.
        val transactionId = runCatching {
            // Blocks the OkHttp thread until the insert returns the row id; -1 marks that no row
            // was stored.
            runBlocking {
                repository.insert(
                    NetworkTransaction(
                        method = request.method,
                        url = parsedUrl.toString(),
                        host = parsedUrl.host,
                        path = parsedUrl.encodedPath,
                        scheme = parsedUrl.scheme,
                        requestDate = requestTime,
                        responseDate = null,
                        durationMs = null,
                        requestContentLength = request.body?.contentLength()?.takeIf { it >= 0 },
                        responseContentLength = null,
                        requestHeaders = request.headers.toHeaderMap(),
                        responseHeaders = emptyMap(),
                        requestBody = requestBody,
                        responseBody = null,
                        responseCode = null,
                        error = null,
                        status = TransactionStatus.Requested,
                    ),
                )
            }
        }.getOrDefault(-1L)

        // Only IOException is recorded as a failure; any other throwable passes straight through.
        val response: Response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            persistFailure(transactionId, request, requestTime, requestBody, e)
            // Rethrown so the caller sees the same exception it would without the interceptor.
            throw e
        }

        // Taken once proceed returns, so durationMs does not include reading the rest of the body.
        val responseTime = System.currentTimeMillis()
        // Read the response body (capped at maxContentLength)
        val responseBodyStr = readResponseBody(response)

        // Reuses transactionId so the update replaces the Requested row rather than adding a
        // second one.
        val transaction = NetworkTransaction(
            id = transactionId,
            method = request.method,
            url = parsedUrl.toString(),
            host = parsedUrl.host,
            path = parsedUrl.encodedPath,
            scheme = parsedUrl.scheme,
            requestDate = requestTime,
            responseDate = responseTime,
            durationMs = responseTime - requestTime,
            requestContentLength = request.body?.contentLength()?.takeIf { it >= 0 },
            responseContentLength = response.body?.contentLength()?.takeIf { it >= 0 },
            requestHeaders = request.headers.toHeaderMap(),
            responseHeaders = response.headers.toHeaderMap(),
            requestBody = requestBody,
            responseBody = responseBodyStr,
            responseCode = response.code,
            error = null,
            status = TransactionStatus.Complete,
        )

        runCatching {
            runBlocking {
                // When the first insert failed (-1), a fresh insert is tried instead. Trimming
                // after each write keeps storage at maxTransactions rows.
                if (transactionId >= 0) repository.update(transaction) else repository.insert(transaction)
                repository.trimToMostRecent(config.maxTransactions)
            }
            // Inside the same runCatching after the storage block, so the counter and callback are
            // skipped if any storage call throws.
            val total = transactionsCaptured.incrementAndGet()
            ZenviNia.onTransactionCaptured(transaction, total)
        }

        return response
    }

    private fun persistFailure(
        transactionId: Long,
        request: Request,
        requestTime: Long,
        requestBody: String?,
        e: IOException,
    ) {
        // Without a stored row there is nothing to update, so the failure is not recorded.
        if (transactionId < 0) return
        val now = System.currentTimeMillis()
        // Falls back to the exception's class name, such as SocketTimeoutException, when the
        // message is null.
        val status = TransactionStatus.Failed(e.message ?: e::class.java.simpleName)
        val parsedUrl = request.url
        runCatching {
            runBlocking {
                repository.update(
                    NetworkTransaction(
                        id = transactionId,
                        method = request.method,
                        url = parsedUrl.toString(),
                        host = parsedUrl.host,
                        path = parsedUrl.encodedPath,
                        scheme = parsedUrl.scheme,
                        requestDate = requestTime,
                        responseDate = now,
                        durationMs = now - requestTime,
                        requestContentLength = request.body?.contentLength()?.takeIf { it >= 0 },
                        responseContentLength = null,
                        requestHeaders = request.headers.toHeaderMap(),
                        responseHeaders = emptyMap(),
                        requestBody = requestBody,
                        responseBody = null,
                        responseCode = null,
                        error = status.error,
                        status = status,
                    ),
                )
            }
        }
    }

    private fun readRequestBody(body: RequestBody): String? = runCatching {
        val buffer = Buffer()
        body.writeTo(buffer)
        val charset = body.contentType().charsetOrUtf8()
        // The binary check runs before decoding, so non-text payloads are never decoded with the
        // charset.
        if (!buffer.isProbablyPlaintext()) {
            "<binary ${buffer.size} bytes>"
        } else {
            val totalSize = buffer.size
            // Example: a 10,000-byte body with maxContentLength 4,096 reads 4,096 bytes, then gets
            // a notice citing 10,000 bytes total.
            val bytesToRead = totalSize.coerceAtMost(config.maxContentLength)
            buffer.readString(bytesToRead, charset)
                .withTruncatedNotice(totalSize)
        }
    }.getOrNull()

    private fun readResponseBody(response: Response): String? = runCatching {
        // runCatching is inline, so this return leaves readResponseBody with null.
        val body = response.body ?: return null
        val source = body.source()
        // Buffer at most maxContentLength bytes and read from a clone, so the
        // body itself stays unconsumed for the caller.
        source.request(config.maxContentLength)
        // Reading from the clone leaves the source's own buffer intact for whoever consumes the
        // response body.
        val buffer = source.buffer.clone()
        val charset = body.contentType().charsetOrUtf8()
        if (!buffer.isProbablyPlaintext()) {
            // Leaves the whole function with the placeholder.
            return "<binary ${buffer.size} bytes>"
        }
        // This is the buffered byte count, not necessarily the full body length, which is why it
        // is capped again on the next line.
        val totalSize = buffer.size
        val bytesToRead = totalSize.coerceAtMost(config.maxContentLength)
        buffer.readString(bytesToRead, charset)
            .withTruncatedNotice(totalSize)
    }.getOrNull()

    private fun String.withTruncatedNotice(actualSize: Long): String =
        if (actualSize > config.maxContentLength) "$this\n\n…truncated ($actualSize bytes total)" else this

    /**
     * Uses the Content-Type charset parameter, defaulting to UTF-8 when the type or parameter is
     * absent.
     */
    private fun MediaType?.charsetOrUtf8(): Charset =
        this?.charset(Charsets.UTF_8) ?: Charsets.UTF_8

    /**
     * Heuristic: sniff the first few bytes for control characters. Good enough to avoid
     * throwing binary payloads (GZIP, images, protobuf) into the text pane.
     */
    private fun Buffer.isProbablyPlaintext(): Boolean {
        // Only the first PLAINTEXT_PROBE_BYTES are sampled; an empty buffer yields true.
        // readUtf8CodePoint throws EOFException when the sample ends inside a multi-byte sequence,
        // giving false.
        return try {
            val sample = Buffer()
            val sampleSize = size.coerceAtMost(PLAINTEXT_PROBE_BYTES)
            copyTo(sample, 0, sampleSize)
            while (!sample.exhausted()) {
                val cp = sample.readUtf8CodePoint()
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they still count as text.
                if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) return false
            }
            true
        } catch (_: EOFException) {
            false
        }
    }

    /**
     * OkHttp's get returns the last value for a name, so repeated headers collapse to a single
     * entry.
     */
    private fun Headers.toHeaderMap(): Map<String, String> =
        names().associateWith { get(it).orEmpty() }

    private companion object {
        const val PLAINTEXT_PROBE_BYTES = 64L

        @Suppress("unused")
        const val REDACTED_VALUE = "██ redacted ██"

        /**
         * Shared by every interceptor instance; trimming stored rows does not lower it.
         */
        val transactionsCaptured = AtomicInteger(0)
    }
}
