/*
 * Builds a multi-line curl command from a transaction: the method, one -H per request header, a -d
 * body only when it is not blank, and the URL last, each single-quoted with embedded quotes
 * escaped.
 */
package io.zenvinia.ui.network.detail.util

import io.zenvinia.network.model.NetworkTransaction

internal fun NetworkTransaction.toCurlCommand(): String = buildString {
    append("curl -X ").append(method)
    requestHeaders.forEach { (k, v) ->
        append(" \\\n  -H '").append(k.escapeSingleQuotes()).append(": ").append(v.escapeSingleQuotes()).append("'")
    }
    if (!requestBody.isNullOrBlank()) append(" \\\n  -d '").append(requestBody.escapeSingleQuotes()).append("'")
    append(" \\\n  '").append(url.escapeSingleQuotes()).append("'")
}

// Closes the single-quoted shell argument, emits an escaped quote and reopens it.
private fun String.escapeSingleQuotes(): String = replace("'", "'\\''")
