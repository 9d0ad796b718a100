package io.zenvinia.ui.network.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material.icons.outlined.Description
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.zenvinia.ZenviNia
import io.zenvinia.R
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.network.detail.components.CountBadge
import io.zenvinia.ui.network.detail.components.DetailSectionCard
import io.zenvinia.ui.network.detail.components.EmptyBodyCard
import io.zenvinia.ui.network.detail.components.EmptyStateCard
import io.zenvinia.ui.network.detail.components.HeaderRow
import io.zenvinia.ui.network.detail.components.JsonBodyViewer
import io.zenvinia.ui.network.detail.components.SectionHeader

import java.util.Locale

/**
 * Detail tab — request headers and request body (an empty card when the body
 * is missing or blank).
 *
 * The redaction lookup comes from [ZenviNia.currentConfig]`.redactHeaders`.
 * The revealed-headers set is owned by the parent and passed through
 * [revealedHeaders] / [onToggleReveal].
 *
 * @param transaction the parsed record whose request fields are rendered.
 * @param revealedHeaders the set of header NAMES currently revealed by the
 *   per-session eye toggle.
 * @param onToggleReveal invoked when the user taps the eye icon on a header
 *   row.
 * @param modifier outer modifier.
 */
@Composable
fun RequestTab(
    transaction: NetworkTransaction,
    revealedHeaders: Set<String>,
    onToggleReveal: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read the redaction list once per mount, lower-cased so header names
    // match case-insensitively.
    val redactedKeys = remember {
        // A config change while this tab stays mounted is not picked up; only re-entering
        // composition reads it again. Entries differing only in case collapse into one key.
        ZenviNia.currentConfig().redactHeaders
            .map { it.lowercase(Locale.ROOT) }
            .toSet()
    }

    // Padding comes after verticalScroll, so the 16dp inset scrolls with the content instead of
    // staying fixed at the edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DetailSectionCard {
            // The badge still shows 0 when there are no headers.
            SectionHeader(
                title = stringResource(R.string.zenvinia_section_request_headers),
                icon = Icons.Outlined.ArrowUpward,
                trailing = { CountBadge(count = transaction.requestHeaders.size) },
            )
            if (transaction.requestHeaders.isEmpty()) {
                EmptyStateCard(text = stringResource(R.string.zenvinia_empty_headers))
            } else {
                // An 8dp gap separates adjacent rows.
                transaction.requestHeaders.entries.forEachIndexed { index, (name, value) ->
                    if (index > 0) Spacer(Modifier.height(8.dp))
                    // Redaction matching ignores case, e.g. "Authorization" matches a configured
                    // "authorization", but the reveal lookup is exact. The revealed set must hold
                    // names exactly as keyed in requestHeaders.
                    HeaderRow(
                        key = name,
                        value = value,
                        isRedacted = name.lowercase(Locale.ROOT) in redactedKeys,
                        isRevealed = name in revealedHeaders,
                        onToggleReveal = onToggleReveal,
                    )
                }
            }
        }
        Spacer(Modifier.height(20.dp))
        SectionHeader(
            title = stringResource(R.string.zenvinia_section_request_body),
            icon = Icons.Outlined.Description,
        )
        // Copied to a local so the non-null smart cast from isNullOrBlank applies in the else
        // branch.
        val body = transaction.requestBody
        // A whitespace-only body also counts as empty and never reaches the viewer.
        if (body.isNullOrBlank()) {
            EmptyBodyCard()
        } else {
            JsonBodyViewer(body = body)
        }
    }
}
