/*
 * Draws one label and value pair, either with the value on a line under the label or with both
 * sharing one row, and styles only the value text with the colour, weight and font chosen by the
 * caller.
 */
package io.zenvinia.ui.network.detail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both layouts use 14sp text and 7dp vertical padding, and the label always takes the theme's
 * onSurfaceVariant colour; a null valueFontWeight leaves the weight to the text style.
 */
@Composable
fun InfoRow(
    label: String,
    value: String,
    valueColor: Color = MaterialTheme.colorScheme.onSurface,
    valueFontWeight: FontWeight? = FontWeight.Normal,
    monospace: Boolean = false,
    stacked: Boolean = false
) {
    // Applies only to the value text; the label keeps the default family in both layouts.
    val fontFamily = if (monospace) FontFamily.Monospace else FontFamily.Default

    // Stacked gives the value its own full-width line, which suits long values; otherwise label
    // and value share one line.
    if (stacked) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 7.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // A 3dp gap keeps the value from touching the label above it.
            Spacer(modifier = Modifier.size(3.dp))
            // Only in the stacked layout can the user select and copy the value; the row's value
            // is plain text.
            SelectionContainer {
                Text(
                    text = value,
                    fontSize = 14.sp,
                    color = valueColor,
                    fontWeight = valueFontWeight,
                    fontFamily = fontFamily
                )
            }
        }
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights split the row width: in a 400dp row the label gets 180dp and the value
            // 220dp, and each text wraps within its share.
            Text(
                text = label,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.weight(0.45f)
            )
            // End alignment pushes the value to the end edge, so values line up along one side
            // across rows.
            Text(
                text = value,
                fontSize = 14.sp,
                color = valueColor,
                fontWeight = valueFontWeight,
                fontFamily = fontFamily,
                textAlign = TextAlign.End,
                modifier = Modifier.weight(0.55f)
            )
        }
    }
}
