/*
 * Holds icon content typed as @Composable () -> Unit, so callers can pass it straight into slots
 * that take composable content. Each value draws one Material icon with a fixed content
 * description for accessibility.
 */
package io.zenvinia.ui.database.query

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Icon content for the query result screen's back and refresh buttons.
internal val refreshIcon: @Composable () -> Unit = { Icon(Icons.Filled.Refresh, contentDescription = "Refresh") }

internal val backIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
    )
}
