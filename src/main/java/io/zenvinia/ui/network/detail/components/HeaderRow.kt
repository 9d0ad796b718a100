package io.zenvinia.ui.network.detail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvinia.R
import io.zenvinia.ui.theme.revealedHeaderText

// Ten bullets for the masked-value placeholder — a fixed dot count, not derived from the redacted
// value's length. Defined privately because only this row's masked branch renders it.
private const val MASKED_VALUE = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022"

/**
 * Single header row with key/value.
 *
 * In redacted mode the value stays hidden until the row-specific eye button is tapped. The button
 * also shows *state*: masked = eye (tap to reveal), revealed = eye-off (tap to re-hide).
 * In non-redacted mode the value is always visible.
 */
@Composable
fun HeaderRow(
    key: String,
    value: String,
    isRedacted: Boolean,
    isRevealed: Boolean = false,
    onToggleReveal: (String) -> Unit = {},
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            Text(
                text = key,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Monospace,
            )
            Spacer(Modifier.size(4.dp))
            // The masked branch runs only when the row is redacted and not yet revealed.
            // Non-redacted rows and revealed redacted rows both fall through to the plain value
            // below, so isRevealed has no effect unless isRedacted is true.
            if (isRedacted && !isRevealed) {
                // Masked placeholder followed by the reveal toggle.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = MASKED_VALUE,
                        color = MaterialTheme.colorScheme.tertiary,
                        fontSize = 13.sp,
                        letterSpacing = 2.sp,
                    )
                    Spacer(Modifier.size(8.dp))
                    // Keyed on the callback and the key, so the lambda is reused across
                    // recompositions and rebuilt only when either changes. The callback gets just
                    // the key, so rows sharing a key pass the same argument.
                    RevealToggle(
                        revealed = false,
                        onClick = remember(onToggleReveal, key) { { onToggleReveal(key) } },
                        contentDescription = stringResource(R.string.zenvinia_cd_reveal_header, key),
                    )
                }
            } else {
                // Top alignment keeps the toggle beside the first line when the value wraps.
                Row(verticalAlignment = Alignment.Top) {
                    // The weight lets long values wrap inside the remaining width instead of
                    // pushing the toggle off the row.
                    SelectionContainer(modifier = Modifier.weight(1f)) {
                        Text(
                            text = value,
                            // The theme's highlight token for revealed redacted header values.
                            color = if (isRedacted) revealedHeaderText else MaterialTheme.colorScheme.onSurface,
                            fontSize = 12.sp,
                            fontFamily = FontFamily.Monospace,
                        )
                    }
                    // Non-redacted rows never show a toggle, since there is nothing to hide.
                    if (isRedacted) {
                        Spacer(Modifier.size(8.dp))
                        RevealToggle(
                            revealed = true,
                            onClick = remember(onToggleReveal, key) { { onToggleReveal(key) } },
                            contentDescription = stringResource(R.string.zenvinia_cd_hide_header, key),
                        )
                    }
                }
            }
        }
    }
}

/**
 * A small circular icon hit-target used as the reveal/hide toggle. The icon is drawn at ~60% of the
 * slot so the circle's padding reads as breathing room instead of the glyph touching the rim — and
 * the eye-off glyph's heavy strokes don't overwhelm the row.
 */
@Composable
private fun RevealToggle(
    revealed: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
) {
    // Clip comes before background and clickable so both the fill and the touch ripple stay inside
    // the circle.
    Box(
        modifier = Modifier.size(22.dp).clip(CircleShape)
            .background(MaterialTheme.colorScheme.surface).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // 13dp in a 22dp slot is about 59%, the "~60%" noted above.
        Icon(
            imageVector = if (revealed) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
            contentDescription = contentDescription,
            modifier = Modifier.size(13.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
