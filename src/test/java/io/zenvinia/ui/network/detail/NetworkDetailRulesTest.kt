/*
 * Checks three text rules of the network detail screen. Copying selected sections puts one text on
 * the clipboard in a fixed order, whatever order the set gives. Values of the named headers are
 * masked in the headers, the cURL command and the body alike. The cURL command single-quotes every
 * argument, and the JSON colouring gives each key, string, number and keyword its theme colour
 * while leaving the text unchanged.
 */
package io.zenvinia.ui.network.detail

import android.content.ClipboardManager
import io.zenvinia.app
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.network.model.TransactionStatus
import io.zenvinia.ui.network.detail.components.parseJsonSyntax
import io.zenvinia.ui.network.detail.util.ShareSection
import io.zenvinia.ui.network.detail.util.copySelectedSections
import io.zenvinia.ui.network.detail.util.toCurlCommand
import io.zenvinia.ui.theme.jsonKeyColor
import io.zenvinia.ui.theme.jsonKeywordColor
import io.zenvinia.ui.theme.jsonNumberColor
import io.zenvinia.ui.theme.jsonStringColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkDetailRulesTest {
    /**
     * A POST with no response code or duration, so the copied status and duration show dashes; the
     * response body is a single space, which is copied as (empty).
     */
    private fun transaction(url: String, headers: Map<String, String>, body: String?) = NetworkTransaction(
        method = "POST", url = url, host = "api.example", path = "/x", scheme = "https", requestDate = 0,
        responseDate = null, durationMs = null, requestContentLength = null, responseContentLength = null,
        requestHeaders = headers, responseHeaders = emptyMap(), requestBody = body, responseBody = " ",
        responseCode = null, error = null, status = TransactionStatus.Requested,
    )

    @Test
    fun sharedTextFollowsTheFixedOrderAndRedactsSecretsEverywhere() {
        // The secret also appears in the body after a Bearer prefix, so masking has to reach
        // beyond the headers.
        val transaction = transaction(
            "https://api.example/x",
            mapOf("Authorization" to "Bearer s3cret", "Accept" to "json"),
            "token=Bearer s3cret",
        )
        // The sections are passed out of output order, yet the log still starts with the URL and
        // ends with cURL; the header name is given in lower case, while the header itself is
        // Authorization.
        app.copySelectedSections(
            transaction,
            linkedSetOf(ShareSection.CURL, ShareSection.RESPONSE_BODY, ShareSection.REQUEST_BODY, ShareSection.STATUS, ShareSection.URL),
            setOf("authorization"),
        )

        // The text of the clip's first item holds the whole copied log.
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertEquals(
            """
            ZenviNia request log
            POST https://api.example/x
            Status: —
            Duration: — ms

            Request body:
            token=••••••••

            Response body:
            (empty)

            cURL
            curl -X POST \
              -H 'Authorization: ••••••••' \
              -H 'Accept: json' \
              -d 'token=••••••••' \
              'https://api.example/x'

            """.trimIndent(),
            clip,
        )
    }

    @Test
    fun curlQuotesSingleQuotesInEveryArgument() {
        // Each embedded quote becomes '\'' (close the quote, add an escaped quote, reopen), so
        // it's becomes 'it'\''s', and the URL and body follow the same rule.
        val curl = transaction("https://api.example/x?q='a'", mapOf("X-Name" to "it's"), "{'a':1}").toCurlCommand()

        assertEquals(
            "curl -X POST \\\n  -H 'X-Name: it'\\''s' \\\n  -d '{'\\''a'\\'':1}' \\\n  'https://api.example/x?q='\\''a'\\'''",
            curl,
        )
    }

    @Test
    fun jsonColouringMarksKeysStringsNumbersAndKeywords() {
        // One key of each kind: a string, a negative number with an exponent, and the true and
        // null keywords.
        val json = """{"k":"v","n":-1.5e3,"b":true,"z":null}"""
        val styled = parseJsonSyntax(json)

        // Styling adds spans only, so the text stays character for character the input.
        assertEquals(json, styled.text)
        // Spans come in text order and cover only tokens, so braces, colons and commas stay
        // unstyled.
        assertEquals(
            listOf(
                "\"k\"" to jsonKeyColor, "\"v\"" to jsonStringColor, "\"n\"" to jsonKeyColor, "-1.5e3" to jsonNumberColor,
                "\"b\"" to jsonKeyColor, "true" to jsonKeywordColor, "\"z\"" to jsonKeyColor, "null" to jsonKeywordColor,
            ),
            styled.spanStyles.map { json.substring(it.start, it.end) to it.item.color },
        )
    }
}
