package io.zenvinia.ui.network.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Terminal
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvinia.R
import io.zenvinia.ui.network.detail.components.ActionButton
import io.zenvinia.ui.theme.actionCurlBg
import io.zenvinia.ui.theme.actionCurlText
import io.zenvinia.ui.theme.actionShareBg
import io.zenvinia.ui.theme.actionShareText
import io.zenvinia.ui.theme.networkAccentPurple

@Composable
private fun DetailTabRow(
    selectedTab: DetailTab,
    onTabSelected: (DetailTab) -> Unit,
) {
    DetailTabs(selectedTab = selectedTab) { onTabSelected(it) }
}

@Composable
private fun DetailTab.label(): String {
    // This when is exhaustive, so a new DetailTab entry will not compile until it has a label
    // here.
    return when (this) {
        DetailTab.Overview -> stringResource(R.string.zenvinia_detail_tab_overview)
        DetailTab.Request -> stringResource(R.string.zenvinia_detail_tab_request)
        DetailTab.Response -> stringResource(R.string.zenvinia_detail_tab_response)
        // The Curl tab reuses the copy-as-curl action string, so changing that string also
        // relabels this tab.
        DetailTab.Curl -> stringResource(R.string.zenvinia_action_copy_as_curl)
    }
}

@Composable
private fun DetailTabText(tab: DetailTab, selected: Boolean) {
    // The selected tab uses the same accent colour as the underline drawn behind it.
    Text(
        text = tab.label(),
        fontSize = 12.sp,
        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
        color = if (selected) networkAccentPurple else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun DetailTabs(selectedTab: DetailTab, onTabSelected: (DetailTab) -> Unit) {
    // Tabs appear in the declaration order of DetailTab. A new entry adds a tab here
    // automatically.
    DetailTab.entries.forEach { tab ->
        val selected = tab == selectedTab
        // No container wraps these tabs, so the caller's layout decides how they are arranged.
        Tab(
            selected = selected,
            onClick = { onTabSelected(tab) },
            modifier = Modifier.drawBehind {
                // Underline marks the selected tab
                if (selected) {
                    // The stroke is centred on the bottom edge at y = size.height, so half of its
                    // 2dp width lies below the tab's bounds.
                    drawLine(
                        networkAccentPurple,
                        Offset(0f, size.height),
                        Offset(size.width, size.height),
                        2.dp.toPx(),
                    )
                }
            },
            text = { DetailTabText(tab = tab, selected = selected) },
        )
    }
}

@Composable
private fun BottomActionBar(onCopyAsCurl: () -> Unit, onShareClick: () -> Unit) {
    Column {
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            ActionButton(
                label = stringResource(R.string.zenvinia_action_copy_as_curl),
                icon = Icons.Outlined.Terminal,
                bgColor = actionCurlBg,
                textColor = actionCurlText,
                contentDescription = stringResource(R.string.zenvinia_cd_copy_curl),
                onClick = onCopyAsCurl,
                modifier = Modifier.weight(1f),
            )
            ActionButton(
                label = stringResource(R.string.zenvinia_action_share),
                icon = Icons.Outlined.Share,
                bgColor = actionShareBg,
                textColor = actionShareText,
                contentDescription = stringResource(R.string.zenvinia_cd_share),
                onClick = onShareClick,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
