package io.zenvinia.ui.network.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.network.components.MethodBadge
import io.zenvinia.ui.theme.networkAccentPurple

@Composable
private fun HeroSection(transaction: NetworkTransaction) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        // Method + scheme + server header line
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            MethodBadge(transaction.method)
            Spacer(Modifier.width(8.dp))
            SchemeBadge(transaction.scheme)
            // Header names are compared ignoring case, as HTTP treats them, and the first matching
            // entry wins.
            val server = transaction.responseHeaders.entries
                .firstOrNull { it.key.equals("server", ignoreCase = true) }?.value
            // A missing or blank server header adds nothing to the row.
            if (!server.isNullOrBlank()) {
                // A weight without fill lets a long server name shrink and ellipsize instead of
                // pushing the badges out of the row.
                Text(
                    " · $server",
                    color = MaterialTheme.colorScheme.tertiary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false),
                )
            }
        }

        // Only the URL and operation name are selectable, so they can be copied together; the
        // badges and chips stay outside.
        SelectionContainer { Column {
        Text(
            transaction.displayUrl,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The GraphQL line appears only when an operation name is present.
        transaction.operationName?.let { op ->
            Spacer(Modifier.height(2.dp))
            Text(
                "GraphQL · $op",
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        Spacer(Modifier.height(10.dp))
        }}

        // Meta chips row
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            DurationChip(transaction.durationMs)
            SizeChip(transaction.responseSize)
        }
    }
}

@Composable
private fun SchemeBadge(scheme: String?) {
    // Any scheme containing "ws", such as ws or wss, gets the WebSocket colours; a null scheme is
    // not WebSocket and shows as HTTP.
    val isWs = scheme?.contains("ws") == true
    val bg = if (isWs) MaterialTheme.colorScheme.secondaryContainer else networkAccentPurple.copy(0.16f)
    val fg = if (isWs) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.secondary
    Text(
        (scheme ?: "HTTP").uppercase(),
        color = fg,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .background(bg, RoundedCornerShape(4.dp))
            .border(1.dp, if (isWs) MaterialTheme.colorScheme.secondary.copy(0.42f) else networkAccentPurple.copy(0.36f), RoundedCornerShape(4.dp))
            .padding(horizontal = 5.dp, vertical = 2.dp),
    )
}

// Draws a 2dp accent bar along the bottom edge of the selected tab
private fun androidx.compose.ui.Modifier.tabIndicator(selected: Boolean) = this.drawBehind {
    // The modifier is applied to every tab and only draws when selected, so tab layout does not
    // change with selection.
    if (selected) {
        // The bar spans the full width and sits in the bottom 2dp of the tab.
        val h = 2.dp.toPx()
        drawRect(
            color = networkAccentPurple,
            topLeft = androidx.compose.ui.geometry.Offset(0f, size.height - h),
            size = androidx.compose.ui.geometry.Size(size.width, h),
        )
    }
}
