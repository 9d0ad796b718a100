/*
 * Wraps a Material 3 FilterChip so each filter option shows an accent-coloured dot and switches to
 * its accent colours when selected. The caller supplies the selected flag and onClick, so the chip
 * keeps no state of its own.
 */
package io.zenvinia.ui.network.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun NetworkFilterChip(
    selected: Boolean,
    label: String,
    accentBg: Color,
    accentText: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = {
            Text(
                text = label,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
            )
        },
        modifier = modifier,
        leadingIcon = {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(if (selected) accentText else accentBg, CircleShape)
            )
        },
        shape = RoundedCornerShape(10.dp),
        colors = FilterChipDefaults.filterChipColors(
            containerColor = MaterialTheme.colorScheme.surface,
            labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
            iconColor = accentText,
            selectedContainerColor = accentBg,
            selectedLabelColor = accentText,
            selectedLeadingIconColor = accentText
        )
    )
}
