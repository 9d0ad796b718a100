/*
 * Describes one dashboard tile. Title and subtitle are required, while the icon defaults to
 * SwapVert, the badge to none and the click to a no-op.
 */
package io.zenvinia.ui.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.ui.graphics.vector.ImageVector

internal data class DashboardTile(
    val title: String,
    val subtitle: String,
    val icon: ImageVector = Icons.Filled.SwapVert,
    /** Optional badge count. */
    val badgeCount: Int? = null,
    val onClick: () -> Unit = {},
)
