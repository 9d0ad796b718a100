/*
 * Draws an HTTP method name as a small rounded badge coloured by method. MethodBadge uppercases
 * its input once for the colour lookup in toMethodColors and again for the shown text, so "get"
 * and "GET" look the same.
 */
package io.zenvinia.ui.network.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvinia.ui.theme.methodPatchBg
import io.zenvinia.ui.theme.methodPatchText
import io.zenvinia.ui.theme.statusErrorBg
import io.zenvinia.ui.theme.statusErrorText
import io.zenvinia.ui.theme.statusInfoBg
import io.zenvinia.ui.theme.statusInfoText
import io.zenvinia.ui.theme.statusPendingBg
import io.zenvinia.ui.theme.statusPendingText
import io.zenvinia.ui.theme.statusSuccessBg
import io.zenvinia.ui.theme.statusSuccessText
import io.zenvinia.ui.theme.statusWarningBg
import io.zenvinia.ui.theme.statusWarningText

@Composable
internal fun MethodBadge(method: String, modifier: Modifier = Modifier) {
    val (container, label) = method.uppercase().toMethodColors()
    Text(
        text = method.uppercase(),
        modifier = modifier
            .background(container, RoundedCornerShape(5.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = label,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Returns the background colour first and the text colour second, and MethodBadge destructures
 * them in that order. Only the five listed methods get their own colours; any other name, such as
 * HEAD or OPTIONS, falls back to the pending palette.
 */
private fun String.toMethodColors(): Pair<Color, Color> = when (this) {
    "GET" -> statusInfoBg to statusInfoText
    "POST" -> statusSuccessBg to statusSuccessText
    "PUT" -> statusWarningBg to statusWarningText
    "PATCH" -> methodPatchBg to methodPatchText
    "DELETE" -> statusErrorBg to statusErrorText
    else -> statusPendingBg to statusPendingText
}
