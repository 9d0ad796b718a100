/*
 * Renders an integer as a small rounded pill of medium-weight 12sp text in the network purple
 * accent colors.
 */
package io.zenvinia.ui.network.detail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.zenvinia.ui.theme.networkAccentPurpleBg
import io.zenvinia.ui.theme.networkAccentPurpleText

@Composable
internal fun CountBadge(
  count: Int,
  modifier: Modifier = Modifier,
) {
  // The background is applied before the padding, so the rounded fill also covers the 7dp by 2dp
  // inset. With the order swapped, the fill would hug the digits only. A negative count keeps its
  // minus sign, since the value goes through toString unchanged.
  Text(
    text = count.toString(),
    modifier = modifier
      .background(networkAccentPurpleBg, RoundedCornerShape(10.dp))
      .padding(horizontal = 7.dp, vertical = 2.dp),
    color = networkAccentPurpleText,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
  )
}
