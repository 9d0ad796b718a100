package io.zenvinia.ui.network.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.zenvinia.R
import io.zenvinia.ui.network.detail.util.formatAsTime
import io.zenvinia.ui.network.detail.util.toReadableSizeParts

/**
 * A null size is shown as zero bytes, whereas TimeChip shows a dash for null.
 */
@Composable
private fun SizeChip(bytes: Long?) {
    // Split the raw byte count into a display value and its unit.
    val (value, unit) = toReadableSizeParts(bytes ?: 0L)
    MetaChip(Icons.Outlined.Storage, value, unit)
}

@Composable
private fun TimeChip(timestamp: Long?) {
    // Format once per timestamp, not on every recomposition.
    val formatted = remember(timestamp) { timestamp?.formatAsTime() ?: "—" }
    MetaChip(Icons.Outlined.Schedule, formatted, "")
}

@Composable
private fun DetailTabRow(
    selectedTab: DetailTab,
    onTabSelected: (DetailTab) -> Unit,
) {
    // The tab index is the enum ordinal and tabs are emitted in `DetailTab.entries` order, so
    // reordering the enum reorders the tabs and keeps them matched. With an empty indicator,
    // selection is shown only through each Tab's selected state.
    TabRow(
        selectedTabIndex = selectedTab.ordinal,
        containerColor = MaterialTheme.colorScheme.surface,
        indicator = {},
        tabs = {
            DetailTab.entries.forEach { tab ->
                Tab(
                    selected = selectedTab == tab,
                    onClick = { onTabSelected(tab) },
                    text = { Text(tab.label(), style = MaterialTheme.typography.labelMedium) },
                )
            }
        },
    )
}

@Composable
private fun DetailTab.label(): String = when (this) {
    DetailTab.OVERVIEW -> stringResource(R.string.zenvinia_tab_overview)
    DetailTab.REQUEST -> stringResource(R.string.zenvinia_tab_request)
    DetailTab.RESPONSE -> stringResource(R.string.zenvinia_tab_response)
}

@Composable
private fun BottomActionBar(
    onCopyAsCurl: () -> Unit,
    onShareClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {
        // The inset padding sits inside the Surface, so its background extends under the
        // navigation bar while the buttons stay above it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 12.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            IconButton(onClick = onCopyAsCurl) {
                Icon(Icons.Outlined.ContentCopy, contentDescription = null)
            }
            IconButton(onClick = onShareClick) {
                Icon(Icons.Outlined.Share, contentDescription = null)
            }
        }
    }
}
