/*
 * Draws a full-width rounded card that shows an error message beside an error icon, both tinted
 * with the shared status error text color over the matching error background.
 */
package io.zenvinia.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.zenvinia.ui.theme.statusErrorBg
import io.zenvinia.ui.theme.statusErrorText

@Composable
fun ErrorCard(
    message: String,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is chained onto the caller's modifier, so the card spans its parent's width
    // whatever modifier is passed in.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = statusErrorBg,
        shape = RoundedCornerShape(8.dp),
    ) {
        Row(modifier = Modifier.padding(12.dp)) {
            // The icon is decorative with no content description; the message text carries the
            // meaning for accessibility.
            Icon(
                Icons.Outlined.ErrorOutline,
                contentDescription = null,
                tint = statusErrorText,
                modifier = Modifier.padding(end = 8.dp),
            )
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = statusErrorText,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
