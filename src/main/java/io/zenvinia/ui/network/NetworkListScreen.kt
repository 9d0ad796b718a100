/*
 * Shows the list of captured network requests, with a search bar, method and status filters and a
 * clear-all action. NetworkListScreen collects the view model's uiState and hands it, along with
 * the view model's handlers, to the stateless NetworkListScreenContent. That composable draws the
 * top bar and search field, then either an empty-state message or a keyed lazy list. Filters are
 * edited in a modal bottom sheet whose visibility is local saveable state. Each chip tap calls
 * straight back to the view model, so the sheet shows whatever uiState it is given. Private
 * extensions map each filter enum entry to a chip label and a pair of theme colors.
 */
package io.zenvinia.ui.network

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zenvinia.ui.components.ZenviNiaSearchBar
import io.zenvinia.ui.network.components.NetworkFilterChip
import io.zenvinia.ui.theme.methodPatchBg
import io.zenvinia.ui.theme.methodPatchText
import io.zenvinia.ui.theme.statusErrorBg
import io.zenvinia.ui.theme.statusErrorText
import io.zenvinia.ui.theme.statusInfoBg
import io.zenvinia.ui.theme.statusInfoText
import io.zenvinia.ui.theme.statusPendingBg
import io.zenvinia.ui.theme.statusPendingText
import io.zenvinia.ui.theme.statusSuccessBg
import io.zenvinia.ui.theme.statusSuccessText
import io.zenvinia.ui.theme.statusWarningBg
import io.zenvinia.ui.theme.statusWarningText

/**
 * Stateful entry point. The default viewModel() obtains the view model from the current
 * ViewModelStoreOwner, so the same instance survives recomposition and configuration changes.
 */
@Composable
fun NetworkListScreen(
    onTransactionClick: (id: Long) -> Unit,
    onBack: () -> Unit,
    viewModel: NetworkListViewModel = viewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. A
    // backgrounded screen therefore stops observing state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Passing bound method references keeps the content composable dependent only on plain state
    // and lambdas, not on the view model type.
    NetworkListScreenContent(
        uiState = uiState,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onMethodFilterChange = viewModel::onMethodFilterChange,
        onStatusFilterChange = viewModel::onStatusFilterChange,
        onClearAll = viewModel::clearAll,
        onTransactionClick = onTransactionClick,
        onBack = onBack
    )
}

/**
 * Stateless body of the screen. Everything it shows comes from uiState, and every user action
 * leaves through one of the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NetworkListScreenContent(
    uiState: NetworkListUiState,
    onSearchQueryChange: (String) -> Unit,
    onMethodFilterChange: (MethodFilter) -> Unit,
    onStatusFilterChange: (StatusFilter) -> Unit,
    onClearAll: () -> Unit,
    onTransactionClick: (id: Long) -> Unit,
    onBack: () -> Unit
) {
    // rememberSaveable keeps the sheet open across configuration changes such as rotation, where
    // plain remember would reset it to closed.
    var showFilterSheet by rememberSaveable { mutableStateOf(false) }

    // Counts how many of the two filters differ from ALL, giving a value from 0 to 2. For example,
    // method GET with status ALL gives 1. The search query is not included in this count.
    val activeFilterCount = listOf(
        uiState.methodFilter != MethodFilter.ALL,
        uiState.statusFilter != StatusFilter.ALL
    ).count { it }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Requests") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
                },
                actions = {
                    IconButton(onClick = { showFilterSheet = true }) {
                        // The badge slot is always present but draws a Badge only when at least
                        // one filter is active. With no active filters the icon shows no number.
                        BadgedBox(badge = {
                            if (activeFilterCount > 0) Badge { Text("$activeFilterCount") }
                        }) {
                            Icon(Icons.Default.FilterList, "Filters")
                        }
                    }
                    IconButton(onClick = onClearAll) {
                        // Clearing calls onClearAll directly on tap, with no confirmation step in
                        // this composable.
                        Icon(Icons.Default.Delete, "Clear All")
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // ── Search bar (always visible) ───────────────────────────────
            ZenviNiaSearchBar(
                query = uiState.searchQuery,
                onQueryChange = onSearchQueryChange,
                placeholder = "Search by URL, host, or path",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )

            // ── Request list ──────────────────────────────────────────────
            if (uiState.transactions.isEmpty()) {
                // Chooses the message by activeFilterCount alone. An empty list with only a search
                // query and no method or status filter shows the "captured yet" text.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (activeFilterCount > 0)
                            "No requests match your filters"
                        else
                            "No requests captured yet",
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Keying by id lets the lazy list track each row's identity when the list
                    // changes. Compose requires these keys to be unique within the list and fails
                    // at runtime on a duplicate.
                    items(uiState.transactions, key = { it.id }) { transaction ->
                        NetworkTransactionItem(
                            transaction = transaction,
                            onClick = onTransactionClick
                        )
                    }
                }
            }
        }
    }

    // The sheet is composed outside the Scaffold, and only while the flag is true. Dismissing it,
    // by swipe, scrim tap or the results button, sets the flag back to false, which removes it
    // from composition.
    if (showFilterSheet) {
        FilterBottomSheet(
            uiState = uiState,
            onMethodFilterChange = onMethodFilterChange,
            onStatusFilterChange = onStatusFilterChange,
            onDismiss = { showFilterSheet = false }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterBottomSheet(
    uiState: NetworkListUiState,
    onMethodFilterChange: (MethodFilter) -> Unit,
    onStatusFilterChange: (StatusFilter) -> Unit,
    onDismiss: () -> Unit
) {
    // The sheet state is remembered inside the sheet composable, so it is created fresh each time
    // the sheet is shown.
    val sheetState = rememberModalBottomSheetState()
    // Same condition as activeFilterCount > 0 in the caller, recomputed here from the same
    // uiState.
    val hasActiveFilters = uiState.methodFilter != MethodFilter.ALL ||
        uiState.statusFilter != StatusFilter.ALL

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Filters",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.SemiBold
                )
                // Resets the method filter and then the status filter through two separate
                // callbacks, which leaves the sheet open. It is enabled only while at least one
                // filter is not ALL.
                TextButton(
                    onClick = {
                        onMethodFilterChange(MethodFilter.ALL)
                        onStatusFilterChange(StatusFilter.ALL)
                    },
                    enabled = hasActiveFilters
                ) {
                    Text("Clear")
                }
            }

            FilterChipGroup(
                title = "Method",
                modifier = Modifier.padding(top = 12.dp)
            ) {
                // Builds one chip per enum entry, in declaration order, with exactly one selected:
                // the entry equal to the current methodFilter. The chip label is the raw enum
                // name, for example "GET".
                MethodFilter.entries.forEach { filter ->
                    val colors = filter.accentColors()
                    NetworkFilterChip(
                        selected = uiState.methodFilter == filter,
                        label = filter.name,
                        accentBg = colors.first,
                        accentText = colors.second,
                        onClick = { onMethodFilterChange(filter) }
                    )
                }
            }

            FilterChipGroup(
                title = "Status",
                modifier = Modifier.padding(top = 20.dp)
            ) {
                // Same pattern as the method group, but the label comes from label(), so
                // SUCCESS_2XX appears as "2xx".
                StatusFilter.entries.forEach { filter ->
                    val colors = filter.accentColors()
                    NetworkFilterChip(
                        selected = uiState.statusFilter == filter,
                        label = filter.label(),
                        accentBg = colors.first,
                        accentText = colors.second,
                        onClick = { onStatusFilterChange(filter) }
                    )
                }
            }

            // This button only closes the sheet, because each chip tap has already been sent to
            // onMethodFilterChange or onStatusFilterChange.
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
            ) {
                // The count is the size of uiState.transactions as passed in. It is the same list
                // the screen behind the sheet renders.
                Text("Show ${uiState.transactions.size} results")
            }
        }
    }
}

/**
 * Shared layout for one titled group of chips. FlowRow wraps chips onto further rows when they
 * exceed the sheet width, with 8dp spacing both across and between rows.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterChipGroup(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier) {
        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(bottom = 10.dp)
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            content()
        }
    }
}

/**
 * The when has no else branch, so it is exhaustive over StatusFilter. Adding an enum entry stops
 * compilation until a label is given here.
 */
private fun StatusFilter.label(): String = when (this) {
    StatusFilter.ALL -> "ALL"
    StatusFilter.SUCCESS_2XX -> "2xx"
    StatusFilter.CLIENT_ERROR_4XX -> "4xx"
    StatusFilter.SERVER_ERROR_5XX -> "5xx"
    StatusFilter.FAILED -> "FAILED"
}

/**
 * Returns (background, text) colors for a method chip. It borrows the status palette, for example
 * GET uses the info colors and DELETE the error colors, while PATCH has its own method-specific
 * pair.
 */
private fun MethodFilter.accentColors(): Pair<Color, Color> = when (this) {
    MethodFilter.ALL -> statusPendingBg to statusPendingText
    MethodFilter.GET -> statusInfoBg to statusInfoText
    MethodFilter.POST -> statusSuccessBg to statusSuccessText
    MethodFilter.PUT -> statusWarningBg to statusWarningText
    MethodFilter.DELETE -> statusErrorBg to statusErrorText
    MethodFilter.PATCH -> methodPatchBg to methodPatchText
}

/**
 * Returns (background, text) colors for a status chip. SERVER_ERROR_5XX and FAILED share the error
 * colors, so only their labels tell those two chips apart.
 */
private fun StatusFilter.accentColors(): Pair<Color, Color> = when (this) {
    StatusFilter.ALL -> statusPendingBg to statusPendingText
    StatusFilter.SUCCESS_2XX -> statusSuccessBg to statusSuccessText
    StatusFilter.CLIENT_ERROR_4XX -> statusWarningBg to statusWarningText
    StatusFilter.SERVER_ERROR_5XX -> statusErrorBg to statusErrorText
    StatusFilter.FAILED -> statusErrorBg to statusErrorText
}
