package io.zenvinia.ui.database

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.ui.components.InspectorListItem
import io.zenvinia.ui.components.InspectorListScaffold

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
    InspectorListScaffold(
        title = "Databases",
        onBack = onBack,
        query = uiState.searchQuery,
        onQueryChange = onSearchQueryChange,
        placeholder = "Search by database name",
        isLoading = uiState.isLoading,
        items = uiState.databases,
        key = { it.name },
        emptyText = "No databases found",
        onRefresh = onRefresh,
    ) { database ->
        InspectorListItem(
            title = database.name,
            subtitle = "${database.tableCount} tables",
            onClick = { onDatabaseClick(database.name) },
        )
    }
}
