/*
 * Stores the icon composables as vals on a singleton, so every caller reuses the same lambda
 * instances rather than building new ones.
 */
package io.zenvinia.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Shared icon lambdas for the search bar's leading and trailing slots.
internal object SearchBarIcons {
  internal val searchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
    )
  }

  /**
   * Only this icon gets a content description, so screen readers announce it.
   */
  internal val clearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Clear,
        contentDescription = "Clear search",
    )
  }
}
