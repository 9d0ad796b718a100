package io.zenvinia.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An inspector's list screen: the top bar (with a refresh action when [onRefresh] is given), an
 * optional [header], the search field, then a spinner while loading, [emptyText] when nothing
 * matches, or one [row] per item.
 */
@Composable
internal fun <T> InspectorListScaffold(
    title: String,
    onBack: () -> Unit,
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    isLoading: Boolean,
    items: List<T>,
    key: (T) -> Any,
    emptyText: String,
    onRefresh: (() -> Unit)? = null,
    header: @Composable () -> Unit = {},
    row: @Composable (T) -> Unit,
) {
    Scaffold(
        topBar = {
            InspectorTopBar(title = title, onBack = onBack) {
                if (onRefresh != null) {
                    IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, "Refresh") }
                }
            }
        },
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            header()
            ZenviNiaSearchBar(
                query = query,
                onQueryChange = onQueryChange,
                placeholder = placeholder,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            if (isLoading || items.isEmpty()) {
                LoadingOrEmpty(isLoading, emptyText)
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(items, key = key) { row(it) }
                }
            }
        }
    }
}

/** Fills the space with a spinner while [isLoading], else with [emptyText]. */
@Composable
internal fun LoadingOrEmpty(isLoading: Boolean, emptyText: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            Text(emptyText, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
