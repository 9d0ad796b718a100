/*
 * Holds reusable button bodies for share options, each a composable lambda with a RowScope
 * receiver that draws a 16dp outlined icon and then a string-resource label padded 6dp from it.
 * The RowScope receiver lets either lambda be passed straight into the content slot of Row-based
 * composables such as Material 3 buttons.
 */
package io.zenvinia.ui.network.detail.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.zenvinia.R

object ComponentContents {
  internal object ShareOptions {
    /**
     * The icon's description is null because the Text beside it already names the action, so a
     * screen reader announces it once instead of twice.
     */
    val copyButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
        imageVector = Icons.Outlined.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
      )
      Text(
        text = stringResource(R.string.zenvinia_action_copy),
        modifier = Modifier.padding(start = 6.dp),
      )
    }

    val shareAsFileButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
        imageVector = Icons.Outlined.Share,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
      )
      Text(
        text = stringResource(R.string.zenvinia_share_as_file),
        modifier = Modifier.padding(start = 6.dp),
      )
    }
  }
}
