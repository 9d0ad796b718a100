/*
 * Provides IDE previews of the dashboard content. There are two renders of four sample tiles, one
 * light and one dark, plus a third render with no tiles. Each preview wraps `DashboardContent` in
 * `ZenviNiaTheme` and gives it a fixed tile list.
 */
package io.zenvinia.ui.dashboard

import android.content.res.Configuration
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Storage
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.ui.theme.ZenviNiaTheme

/** Sample tiles for previews. */
private val previewTiles: List<DashboardTile> = listOf(
    DashboardTile(
        title = "Network Inspector",
        subtitle = "Inspect HTTP requests and responses captured via OkHttp",
        // No explicit icon: exercises the default (SwapVert) glyph fallback.
        badgeCount = 42,
    ),
    DashboardTile(
        title = "Preferences Inspector",
        subtitle = "Browse every SharedPreferences file stored by this app",
        icon = Icons.Filled.Settings,
    ),
    DashboardTile(
        title = "Database Inspector",
        subtitle = "Browse tables and run read-only SQL queries against this app's databases",
        icon = Icons.Filled.Storage,
    ),
    DashboardTile(
        title = "Files Inspector",
        subtitle = "Browse every file in this app's private storage",
        icon = Icons.Filled.Folder,
    ),
)

@Preview(name = "Dashboard Light", showBackground = true)
@Preview(name = "Dashboard Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun DashboardScreenPreview() {
    // Wrapped in ZenviNiaTheme so the preview uses the app's colours rather than the plain
    // Material defaults.
    ZenviNiaTheme {
        // The sample list covers a tile with a badge and the default icon, and three tiles with
        // explicit icons and no badge.
        DashboardContent(tiles = previewTiles)
    }
}

@Preview(name = "Dashboard Empty", showBackground = true)
@Composable
private fun DashboardScreenEmptyPreview() {
    ZenviNiaTheme {
        // An empty list shows how `DashboardContent` looks when there are no tiles.
        DashboardContent(tiles = emptyList())
    }
}
