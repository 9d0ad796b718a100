package io.zenvinia.ui.network

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Composable lambdas for the network list previews: one showing the preview
 * state and one showing an empty state, both with no-op callbacks.
 */
internal object `ComposableSingletons$NetworkListPreviews` {

    /**
     * Each no-op callback is wrapped in remember so the same instance is passed on every
     * recomposition; a fresh lambda each time would be a new argument to NetworkListScreenContent.
     */
    internal val `lambda$1229180360`: @Composable () -> Unit = {
        val state = previewUiState
        val onQueryChange = remember<(String) -> Unit> { {} }
        val onMethodFilter = remember<(MethodFilter) -> Unit> { {} }
        val onStatusFilter = remember<(StatusFilter) -> Unit> { {} }
        val onClear = remember<() -> Unit> { {} }
        val onDuration = remember<(Long) -> Unit> { {} }
        val onRefresh = remember<() -> Unit> { {} }
        NetworkListScreenContent(
            state,
            onQueryChange,
            onMethodFilter,
            onStatusFilter,
            onClear,
            onDuration,
            onRefresh,
        )
    }

    /**
     * Uses a default-constructed NetworkListUiState, so this preview shows whatever the
     * constructor defaults produce, here the empty state.
     */
    internal val `lambda$525504293`: @Composable () -> Unit = {
        val state = NetworkListUiState()
        val onQueryChange = remember<(String) -> Unit> { {} }
        val onMethodFilter = remember<(MethodFilter) -> Unit> { {} }
        val onStatusFilter = remember<(StatusFilter) -> Unit> { {} }
        val onClear = remember<() -> Unit> { {} }
        val onDuration = remember<(Long) -> Unit> { {} }
        val onRefresh = remember<() -> Unit> { {} }
        NetworkListScreenContent(
            state,
            onQueryChange,
            onMethodFilter,
            onStatusFilter,
            onClear,
            onDuration,
            onRefresh,
        )
    }
}
