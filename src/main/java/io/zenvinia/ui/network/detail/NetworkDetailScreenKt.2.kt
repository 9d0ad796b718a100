package io.zenvinia.ui.network.detail

import androidx.compose.foundation.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import io.zenvinia.R
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.network.detail.components.StatusPill

/**
 * Handles a null transaction as the loading state. The method label falls back to "NET", the title
 * to the loading string, and the status pill is left out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NetworkDetailTopBar(transaction: NetworkTransaction?, onBack: () -> Unit) {
  CenterAlignedTopAppBar(
    // Title
    title = {
      Column(modifier = Modifier.padding(end = 8.dp)) {
        Text(
          text = "${transaction?.method ?: "NET"} · ",
          color = MaterialTheme.colorScheme.primary,
          fontSize = 10.sp,
          fontFamily = FontFamily.Monospace,
          letterSpacing = 2.3.em,
        )
        // Host and path are separated by a space here but joined directly in the hero section. One
        // line with an ellipsis keeps long paths from growing the bar.
        Text(
          text = transaction?.let {
            "${it.host} ${it.path}"
          } ?: stringResource(R.string.network_detail_loading),
          color = MaterialTheme.colorScheme.onBackground,
          fontSize = 13.sp,
          fontFamily = FontFamily.Monospace,
          fontWeight = FontWeight.Medium,
          letterSpacing = (-0.3).em,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
      }
    },
    // Back button
    navigationIcon = {
      Box(
        modifier = Modifier.padding(start = 12.dp)
          .size(32.dp)
          .clip(CircleShape)
          .background(MaterialTheme.colorScheme.surfaceVariant)
          .clickable(onClick = onBack),
        contentAlignment = Alignment.Center,
      ) {
        Icon(
          Icons.AutoMirrored.Rounded.ArrowBack,
          contentDescription = stringResource(R.string.zenvinia_back),
          modifier = Modifier.size(18.dp),
          tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
      }
    },
    // Status pill
    actions = {
      if (transaction != null) {
        StatusPill(
          code = transaction.responseCode,
          transactionStatus = transaction.status,
          modifier = Modifier.padding(end = 12.dp),
        )
      }
    },
  )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun HeroSection(transaction: NetworkTransaction) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(MaterialTheme.colorScheme.surface)
  ) {
    // Inner padding applies only to the text and chips, not to the surface background.
    Column(
      modifier = Modifier.padding(vertical = 14.dp, horizontal = 16.dp)
    ) {
      // Host + path
      Text(
        text = "${transaction.host}${transaction.path}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.sp,
        fontFamily = FontFamily.Monospace,
        lineHeight = 1.5.em,
        modifier = Modifier
          .padding(top = 8.dp, bottom = 10.dp),
      )

      // Duration, size and time chips
      FlowRow(
        horizontalArrangement = Arrangement.spacedBy(
          10.dp
        ),
      ) {
        DurationChip(durationMs = transaction.durationMs)
        // Prefers the response body length and falls back to the request length, so a request with
        // no response still shows a size. If both are null, SizeChip receives null.
        val size =
          transaction.responseContentLength ?: transaction.requestContentLength
        SizeChip(bytes = size)
          // Shows the response time when there is one, otherwise the time the request was sent.
          TimeChip(timestamp = transaction.responseDate ?: transaction.requestDate)
      }
    }
    // Placed outside the padded inner Column so the divider spans the full width.
    HorizontalDivider(
      color = MaterialTheme.colorScheme.outlineVariant,
      thickness = 1.dp,
    )
  }
}
