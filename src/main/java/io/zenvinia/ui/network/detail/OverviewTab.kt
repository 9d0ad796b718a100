/*
 * Renders the overview tab of a transaction's detail screen as one scrollable card split into
 * timing, connection and size sections. Each row is an InfoRow fed straight from a
 * NetworkTransaction field, and missing response data shows as a dash. The sections are separated
 * by dividers that share one color and thickness, read once at the top. The only state held here
 * is the scroll position, so the tab redraws from whatever transaction it is given.
 */
package io.zenvinia.ui.network.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.zenvinia.R
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.network.detail.components.DetailSectionCard
import io.zenvinia.ui.network.detail.components.InfoRow
import io.zenvinia.ui.network.detail.components.SectionHeader
import io.zenvinia.ui.network.detail.util.formatAsTime
import io.zenvinia.ui.network.detail.util.toReadableSize
import io.zenvinia.ui.theme.durationFastText
import io.zenvinia.ui.theme.durationSlowText
import io.zenvinia.ui.theme.durationWarnText

/**
 * Takes a transaction whose response date and duration may still be null, so every
 * response-derived row has a fallback.
 */
@Composable
fun OverviewTab(
    transaction: NetworkTransaction,
    modifier: Modifier = Modifier
) {
    // Read once so both dividers share the same theme color and thickness.
    val outlineVariant = MaterialTheme.colorScheme.outlineVariant

    val dividerThickness = 0.5.dp

    // The unit is appended straight after the number, so any space between them has to come from
    // the string resource itself.
    val ms = stringResource(R.string.zenvinia_unit_ms)

    // Padding is applied after verticalScroll, so it sits inside the scrolled content and moves
    // with it.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier.fillMaxSize().verticalScroll(scrollState).padding(16.dp)
    ) {
        DetailSectionCard {
            SectionHeader(
                title = stringResource(R.string.zenvinia_section_timing),
                icon = Icons.Outlined.Timeline
            )

            InfoRow(
                label = stringResource(R.string.zenvinia_label_request_sent),
                value = transaction.requestDate.formatAsTime()
            )

            // A transaction with no response yet has no response date, and the row shows a dash
            // instead.
            InfoRow(
                label = stringResource(R.string.zenvinia_label_response_received),
                value = transaction.responseDate?.formatAsTime() ?: "—"
            )

            // Duration — color-coded based on performance
            val duration = transaction.durationMs
            // Thresholds are strict: 1000 ms is fast, 1500 ms and exactly 3000 ms are warn, and
            // 3001 ms is slow. A null duration shows a dash in the normal onSurface color.
            InfoRow(
                label = stringResource(R.string.zenvinia_label_duration),
                value = if (duration != null) "${duration}$ms" else "—",
                valueColor = when {
                    duration == null -> MaterialTheme.colorScheme.onSurface
                    duration > 3000 -> durationSlowText
                    duration > 1000 -> durationWarnText
                    else -> durationFastText
                },
                valueFontWeight = FontWeight.Medium
            )

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 12.dp),
                thickness = dividerThickness,
                color = outlineVariant
            )

            SectionHeader(
                title = stringResource(R.string.zenvinia_section_connection),
                icon = Icons.Outlined.Link
            )

            // Host and path can be long, so they are shown in monospace and stacked under their
            // labels.
            InfoRow(
                label = stringResource(R.string.zenvinia_label_host),
                value = transaction.host,
                monospace = true,
                stacked = true
            )

            // The scheme is upper-cased for display, so https shows as HTTPS.
            InfoRow(
                label = stringResource(R.string.zenvinia_label_scheme),
                value = transaction.scheme.uppercase()
            )

            InfoRow(
                label = stringResource(R.string.zenvinia_label_method),
                value = transaction.method
            )

            InfoRow(
                label = stringResource(R.string.zenvinia_label_path),
                value = transaction.path,
                monospace = true,
                stacked = true
            )

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 12.dp),
                thickness = dividerThickness,
                color = outlineVariant
            )

            SectionHeader(
                title = stringResource(R.string.zenvinia_section_size),
                icon = Icons.Outlined.Storage
            )

            // A null content length is treated as zero, so an unknown size looks the same as an
            // empty body.
            InfoRow(
                label = stringResource(R.string.zenvinia_label_request_body_size),
                value = (transaction.requestContentLength ?: 0L).toReadableSize()
            )

            InfoRow(
                label = stringResource(R.string.zenvinia_label_response_body_size),
                value = (transaction.responseContentLength ?: 0L).toReadableSize()
            )
        }
    }
}
