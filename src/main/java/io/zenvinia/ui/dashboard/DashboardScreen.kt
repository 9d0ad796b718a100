package io.zenvinia.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.zenvinia.ZenviNia

/** The home screen: one tile per inspector; the Network tile's badge counts the stored calls. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    onNetworkClick: () -> Unit,
    onPreferencesClick: () -> Unit,
    onDatabaseClick: () -> Unit,
    onFilesClick: () -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val count by remember { ZenviNia.repositoryFor(context).count() }.collectAsStateWithLifecycle(0)
    val tiles = listOf(
        DashboardTile(
            title = "Network Inspector",
            subtitle = "Inspect HTTP requests and responses captured via OkHttp",
            badgeCount = count,
            onClick = onNetworkClick,
        ),
        DashboardTile(
            title = "Preferences Inspector",
            subtitle = "Browse every SharedPreferences file stored by this app",
            icon = Icons.Filled.Settings,
            onClick = onPreferencesClick,
        ),
        DashboardTile(
            title = "Database Inspector",
            subtitle = "Browse tables and run read-only SQL queries against this app's databases",
            icon = Icons.Filled.Storage,
            onClick = onDatabaseClick,
        ),
        DashboardTile(
            title = "Files Inspector",
            subtitle = "Browse every file in this app's private storage",
            icon = Icons.Filled.Folder,
            onClick = onFilesClick,
        ),
    )
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("ZenviNia") },
                actions = {
                    IconButton(onClick = onClose) { Icon(Icons.Filled.Close, "Close") }
                },
            )
        },
    ) { innerPadding ->
        DashboardContent(tiles = tiles, modifier = Modifier.padding(innerPadding))
    }
}

@Composable
internal fun DashboardContent(tiles: List<DashboardTile>, modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(tiles, key = { it.title }) { tile ->
            Card(onClick = tile.onClick, modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(tile.icon, contentDescription = null, modifier = Modifier.size(28.dp))
                    Spacer(Modifier.width(16.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(tile.title, style = MaterialTheme.typography.titleMedium)
                        Text(
                            tile.subtitle,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    tile.badgeCount?.let { Badge { Text("$it") } }
                }
            }
        }
    }
}
