package io.zenvinia.ui.network.detail

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvinia.R
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.theme.durationSlowText
import io.zenvinia.ui.theme.durationWarnText
import io.zenvinia.ui.theme.schemeHttpText
import io.zenvinia.ui.theme.schemeHttpsText

private fun filenameOnly(path: String): String {
    val segment = path.substringAfterLast('/')
    // Returns the whole path when it has no slash or ends in one, because the last segment is then
    // empty. For example, "api/v1/users.json" gives "users.json", and "api/users/" gives
    // "api/users/".
    return segment.ifEmpty { path }
}

private data class DetailTab(val icon: ImageVector, @StringRes val labelRes: Int)

private val DETAIL_TABS = listOf(
    DetailTab(Icons.Outlined.Info,        R.string.zenvinia_detail_overview),
    DetailTab(Icons.Outlined.Description, R.string.zenvinia_detail_headers),
    DetailTab(Icons.Outlined.Code,        R.string.zenvinia_detail_payload),
    DetailTab(Icons.Outlined.Inbox,       R.string.zenvinia_detail_response),
)

// ── Top Bar ──────────────────────────────────────────────────────────

@Composable
private fun NetworkDetailTopBar(transaction: NetworkTransaction, onBack: () -> Unit) {
    CenterAlignedTopAppBar(
        title = {
            val mColor = methodVariantColor(transaction.method)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The badge background is the method color at 15% alpha, and the label uses the
                // full color, so the two always match.
                Surface(
                    color = mColor.copy(alpha = 0.15f),
                    shape = RoundedCornerShape(4.dp)
                ) {
                    Text(
                        transaction.method.uppercase(),
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                        color = mColor,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = FontFamily.Monospace
                    )
                }
                Spacer(Modifier.width(8.dp))
                // Only the last path segment is shown on a single line, to keep the bar title
                // short.
                Text(
                    filenameOnly(transaction.path),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 13.sp,
                    fontFamily = FontFamily.Monospace,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }
        },
        navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null, modifier = Modifier.size(Sizing.iconMd), tint = MaterialTheme.colorScheme.tertiary) } },
        actions = {
            NetworkDetailTopBarActions(transaction)
        }
    )
}

// ── Hero ─────────────────────────────────────────────────────────────

@Composable
private fun HeroSection(transaction: NetworkTransaction) {
    Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.surface) {
        HeroSectionContent(transaction)
    }
}

@Composable
private fun SchemeBadge(scheme: String) {
    // The match ignores case, so "HTTPS" and "https" share a color. Any other scheme, including an
    // empty one, gets the http color.
    val isHttps = scheme.equals("https", ignoreCase = true)
    val schemeColor = if (isHttps) schemeHttpsText else schemeHttpText
    Text(
        scheme.uppercase(),
        color = schemeColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
private fun MetaChip(
    icon: ImageVector,
    value: String,
    unit: String,
    valueColor: Color = MaterialTheme.colorScheme.onSurface
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, modifier = Modifier.size(13.dp), tint = MaterialTheme.colorScheme.tertiary)
        Spacer(Modifier.width(4.dp))
        Text(value, color = valueColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        // The leading space separates the unit from the value. An empty unit adds no second Text,
        // so no stray space appears.
        if (unit.isNotEmpty()) Text(" $unit", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
    }
}

@Composable
private fun DurationChip(durationMs: Long?) {
    // Thresholds are strict: 3001 ms and above is slow, 1001 to 3000 ms is a warning, and exactly
    // 1000 ms keeps the default color. A null duration also uses the default color.
    val color = when {
        durationMs == null -> MaterialTheme.colorScheme.onSurface
        durationMs > 3000 -> durationSlowText
        durationMs > 1000 -> durationWarnText
        else -> MaterialTheme.colorScheme.onSurface
    }
    // A null duration is shown as a dash, but the ms unit is still passed in.
    MetaChip(Icons.Outlined.Timer, durationMs?.toString() ?: "—", stringResource(R.string.zenvinia_unit_ms), color)
}

// ── Metric Chip ──────────────────────────────────────────────────────

@Composable
private fun MetricChip(value: String, label: String, valueColor: Color = MaterialTheme.colorScheme.onSurface) {
    Surface(color = MaterialTheme.colorScheme.surfaceVariant, shape = RoundedCornerShape(Sizing.SnappyCornerRadius)) {
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(value, color = valueColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace)
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 9.sp, fontFamily = FontFamily.Monospace, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
