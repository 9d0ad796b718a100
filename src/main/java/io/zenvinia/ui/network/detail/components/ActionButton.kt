/*
 * Builds the rounded action buttons of the network detail screen. ActionButton lays out a small
 * icon and label on given colours, and CopyButton and CurlButton fill in its label, icon, colours
 * and spoken description from resources and the theme. The description is set on the button's
 * semantics while the icon has none, so a screen reader announces the action once.
 */
package io.zenvinia.ui.network.detail.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Terminal
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvinia.R
import io.zenvinia.ui.theme.actionCurlBg
import io.zenvinia.ui.theme.actionCurlText
import io.zenvinia.ui.theme.actionShareBg
import io.zenvinia.ui.theme.actionShareText

/**
 * The caller's modifier is extended rather than replaced, so any size or padding it carries still
 * applies alongside the semantics.
 */
@Composable
internal fun ActionButton(
    label: String,
    icon: ImageVector,
    bgColor: Color,
    textColor: Color,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier.semantics { this.contentDescription = contentDescription },
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = bgColor, contentColor = textColor),
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text(label, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Uses one string for both the visible label and the spoken description, with the share colour
 * pair.
 */
@Composable
internal fun CopyButton(onClick: () -> Unit) {
    ActionButton(
        label = stringResource(R.string.zenvinia_action_copy),
        icon = Icons.Outlined.ContentCopy,
        bgColor = actionShareBg,
        textColor = actionShareText,
        contentDescription = stringResource(R.string.zenvinia_action_copy),
        onClick = onClick,
    )
}

/**
 * Here the label and description differ: the visible text is the cURL section's name, while the
 * spoken text comes from a separate copy-cURL string.
 */
@Composable
internal fun CurlButton(onClick: () -> Unit) {
    ActionButton(
        label = stringResource(R.string.zenvinia_share_section_curl),
        icon = Icons.Outlined.Terminal,
        bgColor = actionCurlBg,
        textColor = actionCurlText,
        contentDescription = stringResource(R.string.zenvinia_cd_copy_curl),
        onClick = onClick,
    )
}
