package io.zenvinia.ui.network

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Composable lambdas for the network list previews: one showing the preview
 * state and one showing an empty state, both with no-op callbacks.
 */
internal object NetworkListPreviewContent {

    /**
     * Each no-op callback is wrapped in remember so the same instance is passed on every
     * recomposition; a fresh lambda each time would be a new argument to NetworkListScreenContent.
     */
    internal val populatedPreview: @Composable () -> Unit = {
        val onSearchQueryChange = remember<(String) -> Unit> { {} }
        val onMethodFilterChange = remember<(MethodFilter) -> Unit> { {} }
        val onStatusFilterChange = remember<(StatusFilter) -> Unit> { {} }
        val onClearAll = remember<() -> Unit> { {} }
        val onTransactionClick = remember<(Long) -> Unit> { {} }
        val onBack = remember<() -> Unit> { {} }
        NetworkListScreenContent(
            previewUiState,
            onSearchQueryChange,
            onMethodFilterChange,
            onStatusFilterChange,
            onClearAll,
            onTransactionClick,
            onBack,
        )
    }

    /**
     * Uses a default-constructed NetworkListUiState, so this preview shows whatever the
     * constructor defaults produce, here the empty state.
     */
    internal val emptyPreview: @Composable () -> Unit = {
        val onSearchQueryChange = remember<(String) -> Unit> { {} }
        val onMethodFilterChange = remember<(MethodFilter) -> Unit> { {} }
        val onStatusFilterChange = remember<(StatusFilter) -> Unit> { {} }
        val onClearAll = remember<() -> Unit> { {} }
        val onTransactionClick = remember<(Long) -> Unit> { {} }
        val onBack = remember<() -> Unit> { {} }
        NetworkListScreenContent(
            NetworkListUiState(),
            onSearchQueryChange,
            onMethodFilterChange,
            onStatusFilterChange,
            onClearAll,
            onTransactionClick,
            onBack,
        )
    }
}
