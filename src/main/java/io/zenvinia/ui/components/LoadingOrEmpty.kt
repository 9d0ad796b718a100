package io.zenvinia.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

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
