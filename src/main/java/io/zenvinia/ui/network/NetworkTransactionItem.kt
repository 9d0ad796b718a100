/*
 * Draws one captured network call as a clickable card with two rows: the method badge, path and
 * status pill on top, and the host with duration and request time below. A tap hands only the
 * transaction's id to onClick, so the caller finds the full record itself.
 */
package io.zenvinia.ui.network

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.network.components.MethodBadge
import io.zenvinia.ui.network.detail.components.StatusPill
import io.zenvinia.ui.network.detail.util.formatAsTime

/** One captured call: method, path and host, then its status, duration and time. */
@Composable
internal fun NetworkTransactionItem(
    transaction: NetworkTransaction,
    onClick: (id: Long) -> Unit,
) {
    // The whole card is the click target, and the lambda passes transaction.id rather than the
    // transaction, which keeps the callback's type (Long) -> Unit.
    Card(onClick = { onClick(transaction.id) }, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                MethodBadge(transaction.method)
                Spacer(Modifier.width(8.dp))
                // weight(1f) gives the path whatever width the badge and pill leave. One line with
                // an ellipsis stops a long path from pushing the pill off the row or making the
                // card taller.
                Text(
                    transaction.path,
                    modifier = Modifier.weight(1f),
                    fontFamily = FontFamily.Monospace,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                StatusPill(code = transaction.responseCode, status = transaction.status)
            }
            Row(modifier = Modifier.padding(top = 6.dp)) {
                // The host also takes weight(1f), which pushes the duration and time text to the
                // end of the row.
                Text(
                    transaction.host,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // durationMs is nullable and shows as a dash while null, so null gives "— ·
                // <time>" and 120 gives "120 ms · <time>".
                Text(
                    "${transaction.durationMs?.let { "$it ms" } ?: "—"} · ${transaction.requestDate.formatAsTime()}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
