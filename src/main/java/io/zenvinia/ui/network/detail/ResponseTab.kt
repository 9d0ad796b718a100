/*
 * Renders the response side of one network transaction as a single vertically scrolling column. A
 * card lists the response headers under a title with a count badge, and below it a title row
 * carries cURL and copy actions above the body, which shows either in a JSON viewer or as an
 * empty-body notice. The composable holds no state of its own, reads only from the transaction,
 * and hands both copy actions back to the caller through lambdas.
 */
package io.zenvinia.ui.network.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDownward
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvinia.R
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.network.detail.components.CopyButton
import io.zenvinia.ui.network.detail.components.CountBadge
import io.zenvinia.ui.network.detail.components.CurlButton
import io.zenvinia.ui.network.detail.components.DetailSectionCard
import io.zenvinia.ui.network.detail.components.EmptyBodyCard
import io.zenvinia.ui.network.detail.components.EmptyStateCard
import io.zenvinia.ui.network.detail.components.HeaderRow
import io.zenvinia.ui.network.detail.components.JsonBodyViewer
import io.zenvinia.ui.network.detail.components.SectionHeader

/**
 * The caller's modifier is applied first, so fill, scroll and padding are added on top of whatever
 * the caller sets.
 */
@Composable
internal fun ResponseTab(
    transaction: NetworkTransaction,
    onCopyBody: () -> Unit,
    onCopyAsCurl: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes after verticalScroll, so the 16dp inset sits inside the scrolling content and
    // scrolls along with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // Response headers.
        DetailSectionCard {
            // The badge shows the raw map size, so it still reads 0 when the empty-state card is
            // shown.
            SectionHeader(
                title = stringResource(R.string.zenvinia_section_response_headers),
                icon = Icons.Outlined.ArrowDownward,
                trailing = {
                    CountBadge(transaction.responseHeaders.size)
                },
            )

            if (transaction.responseHeaders.isEmpty()) {
                EmptyStateCard(text = stringResource(R.string.zenvinia_empty_headers))
            } else {
                // Spacers go only before the second and later rows, so three headers give two 8dp
                // gaps and none above the first; rows follow the map's entry order.
                transaction.responseHeaders.entries.forEachIndexed { index, (name, value) ->
                    if (index > 0) {
                        Spacer(Modifier.height(8.dp))
                    }
                    HeaderRow(name, value, false)
                }
            }
        }

        Spacer(Modifier.height(20.dp))

        // Body — header row carries copy actions.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.zenvinia_section_response_body),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            // The outer SpaceBetween pushes the title to the left edge and this button group to
            // the right, with 8dp between the two buttons.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Both buttons render even when the body is blank, so the callbacks can fire with
                // no body to copy.
                CurlButton(onClick = onCopyAsCurl)
                CopyButton(onClick = onCopyBody)
            }
        }

        Spacer(Modifier.height(10.dp))

        val body = transaction.responseBody
        // Null, empty and whitespace-only bodies such as "  \n" all take the notice branch, and
        // the smart cast makes body non-null in the else branch.
        if (body.isNullOrBlank()) {
            // No body — render a notice card instead of an empty viewer.
            EmptyBodyCard()
        } else {
            JsonBodyViewer(body = body)
        }
    }
}
