package io.zenvinia.ui.files.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The text passed with each icon gives screen readers a spoken label.
 */
internal object `ComposableSingletons$FileDetailScreenKt` {
  internal val `lambda$1684425523` = @Composable {
    // AutoMirrored flips the arrow in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    Unit
  }

  internal val `lambda$-1751998240` = @Composable {
    Icon(Icons.Outlined.Share, "Share file")
    Unit
  }

  internal val `lambda$1699125961` = @Composable {
    Icon(Icons.Filled.Refresh, "Refresh")
    Unit
  }
}
