package io.zenvinia.ui.network.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

// Top-level composable that wires the network detail view model into the content screen.
@Composable
fun NetworkDetailScreen(
    onBack: () -> Unit,
    viewModel: NetworkDetailViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen stops receiving state
    // updates when it is not visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The composition's Context is passed into each copy and share call at the moment it runs,
    // rather than into the view model.
    val context = LocalContext.current
    NetworkDetailScreenContent(
        transaction = state.transaction,
        selectedTab = state.selectedTab,
        revealedHeaders = state.revealedHeaders,
        onBack = onBack,
        onTabSelected = viewModel::selectTab,
        onToggleHeaderReveal = viewModel::toggleHeaderReveal,
        onCopyBody = { viewModel.copyBody(context) },
        onCopyAsCurl = { viewModel.copyAsCurl(context) },
        onCopySections = { sections -> viewModel.copySections(context, sections) },
        onShareSections = { sections -> viewModel.shareSections(context, sections) },
    )
}
