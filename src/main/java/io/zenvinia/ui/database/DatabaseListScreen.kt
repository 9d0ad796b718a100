package io.zenvinia.ui.database

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.ui.components.InspectorListItem
import io.zenvinia.ui.components.InspectorTopBar
import io.zenvinia.ui.components.LoadingOrEmpty
import io.zenvinia.ui.components.ZenviNiaSearchBar

@Composable
fun DatabaseListScreen(
    onDatabaseClick: (databaseName: String) -> Unit,
    onBack: () -> Unit,
    viewModel: DatabaseListViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    DatabaseListScreen(
        uiState = uiState,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onRefresh = viewModel::refresh,
        onDatabaseClick = onDatabaseClick,
        onBack = onBack,
    )
}

@Composable
fun DatabaseListScreen(
    uiState: DatabaseListUiState,
    onSearchQueryChange: (String) -> Unit = {},
    onRefresh: () -> Unit = {},
    onDatabaseClick: (databaseName: String) -> Unit = {},
    onBack: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            InspectorTopBar(title = "Databases", onBack = onBack) {
                IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, "Refresh") }
            }
        },
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            ZenviNiaSearchBar(
                query = uiState.searchQuery,
                onQueryChange = onSearchQueryChange,
                placeholder = "Search by database name",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            if (uiState.isLoading || uiState.databases.isEmpty()) {
                LoadingOrEmpty(uiState.isLoading, "No databases found")
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(uiState.databases, key = { it.name }) { database ->
                        InspectorListItem(
                            title = database.name,
                            subtitle = "${database.tableCount} tables",
                            onClick = { onDatabaseClick(database.name) },
                        )
                    }
                }
            }
        }
    }
}
