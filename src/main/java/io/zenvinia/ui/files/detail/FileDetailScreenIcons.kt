/*
 * Wraps three Material icons as composable lambdas for the file detail screen's back, share and
 * refresh actions, each with a content description for accessibility services.
 */
package io.zenvinia.ui.files.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object FileDetailScreenIcons {
  internal val backIcon = @Composable {
    // The AutoMirrored variant flips the arrow in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
  }

  internal val shareIcon = @Composable {
    Icon(Icons.Outlined.Share, "Share file")
  }

  internal val refreshIcon = @Composable {
    Icon(Icons.Filled.Refresh, "Refresh")
  }
}
