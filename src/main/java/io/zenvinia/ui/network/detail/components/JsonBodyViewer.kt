/*
 * Shows a text body as selectable monospace text with JSON syntax colours, plus a muted card for
 * empty bodies. JsonBodyViewer first passes the body through prettyPrintIfJson, which reindents it
 * only when it parses as a JSON object or array. It then passes the result to parseJsonSyntax,
 * which colours the tokens found by tokenRegex and copies everything between them unchanged.
 * EmptyBodyCard is EmptyStateCard with a fixed string resource.
 */
package io.zenvinia.ui.network.detail.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import io.zenvinia.R
import io.zenvinia.ui.theme.jsonKeyColor
import io.zenvinia.ui.theme.jsonKeywordColor
import io.zenvinia.ui.theme.jsonNumberColor
import io.zenvinia.ui.theme.jsonStringColor

import org.json.JSONArray
import org.json.JSONObject

@Composable
fun EmptyStateCard(text: String, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        // Top alignment keeps the icon level with the first line when the text wraps.
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = Icons.Outlined.Remove,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
                tint = MaterialTheme.colorScheme.tertiary,
            )
            Text(
                text = text,
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 13.sp,
                fontFamily = FontFamily.Monospace,
            )
        }
    }
}

@Composable
fun EmptyBodyCard(modifier: Modifier = Modifier) {
    EmptyStateCard(stringResource(R.string.zenvinia_empty_body), modifier)
}

@Composable
fun JsonBodyViewer(
    body: String,
    modifier: Modifier = Modifier,
) {
    // horizontalScroll gives the content unbounded width, so long lines are not wrapped and scroll
    // sideways instead.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        SelectionContainer {
            Text(
                text = parseJsonSyntax(prettyPrintIfJson(body)),
                modifier = Modifier.padding(12.dp),
                fontSize = 11.sp,
                fontFamily = FontFamily.Monospace,
                lineHeight = 1.8.em,
            )
        }
    }
}

/**
 * Attempts to pretty-print the body if it's valid JSON.
 * Falls back to the original body if parsing fails or content is not a JSON object/array.
 */
private fun prettyPrintIfJson(text: String): String {
    // Trimming is used only to detect the opening bracket; non-JSON input is returned as the
    // original untrimmed text.
    val trimmed = text.trim()
    return try {
        when {
            // toString(2) puts each member on its own line and indents each nesting level by two
            // spaces.
            trimmed.startsWith("{") -> JSONObject(trimmed).toString(2)
            trimmed.startsWith("[") -> JSONArray(trimmed).toString(2)
            else -> text
        }
    } catch (_: Exception) {
        // Any parse error, such as for "{oops", returns the raw text, which parseJsonSyntax still
        // colours token by token.
        text
    }
}

fun parseJsonSyntax(body: String): AnnotatedString =
    buildAnnotatedString {
        var lastIndex = 0
        // Matches arrive in order and never overlap, so the text between two matches is copied
        // unstyled, including newlines, indentation and the space after a colon.
        for (match in tokenRegex.findAll(body)) {
            if (match.range.first > lastIndex) {
                append(body.substring(lastIndex, match.range.first))
            }
            // Groups 2, 4 and 6 are inner repetitions and the exponent, so only groups 1, 3, 5, 7
            // and 8 tell the token kind, and exactly one of them is set per match.
            val keyGroup = match.groups[1]
            val stringGroup = match.groups[3]
            val numberGroup = match.groups[5]
            val keywordGroup = match.groups[7]
            val structuralGroup = match.groups[8]
            when {
                keyGroup != null -> {
                    withStyle(SpanStyle(color = jsonKeyColor)) { append(keyGroup.value) }
                    // A key match spans the key, any whitespace and the colon, and only the colon
                    // is re-added, so "a" :1 is shown as "a":1.
                    append(":")
                }
                stringGroup != null -> {
                    withStyle(SpanStyle(color = jsonStringColor)) { append(stringGroup.value) }
                }
                numberGroup != null -> {
                    withStyle(SpanStyle(color = jsonNumberColor)) { append(numberGroup.value) }
                }
                keywordGroup != null -> {
                    withStyle(SpanStyle(color = jsonKeywordColor)) { append(keywordGroup.value) }
                }
                structuralGroup != null -> {
                    append(structuralGroup.value)
                }
            }
            // The range is inclusive, so adding one resumes just after the match.
            lastIndex = match.range.last + 1
        }
        // Copies the text after the last token, such as a trailing newline.
        if (lastIndex < body.length) {
            append(body.substring(lastIndex))
        }
    }

/**
 * Alternation order matters: a quoted string followed by a colon is taken as a key before the
 * plain-string branch is tried. Digits inside quotes are consumed as part of the string, never as
 * numbers. The \\. branch lets an escaped quote stay inside a string, -12.5e3 matches as one
 * number, and \b keeps nullable from matching null.
 */
private val tokenRegex = Regex(
    """("(\\.|[^"\\])*")\s*:""" + "|" +
    """("(\\.|[^"\\])*")""" + "|" +
    """(-?\d+\.?\d*([eE][+-]?\d+)?)""" + "|" +
    """\b(true|false|null)\b""" + "|" +
    """([{}\[\],])""",
)
