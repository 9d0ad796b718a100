/*
 * Renders a transaction's status as a small rounded, colored label. StatusPill asks
 * statusPillStyle for a text, a background color and a text color, then draws them as one Text. A
 * failed transaction outranks any HTTP code. A missing code counts as pending. Other codes are
 * grouped by hundreds into success, info, warning and error styles.
 */
package io.zenvinia.ui.network.detail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.zenvinia.R
import io.zenvinia.network.model.TransactionStatus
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
internal fun StatusPill(
    code: Int?,
    status: TransactionStatus,
    modifier: Modifier = Modifier
) {
    // The triple is read as label, background, foreground. Background comes before padding in the
    // modifier chain, so the color also fills the padded area around the text.
    val (label, bg, fg) = statusPillStyle(code, status)
    Text(
        text = label,
        modifier = modifier
            .background(bg, RoundedCornerShape(20.dp))
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = fg,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Must be composable because stringResource can only be called during composition.
 */
@Composable
private fun statusPillStyle(
    code: Int?,
    status: TransactionStatus
): Triple<String, Color, Color> = when {
    // Branches are tried top to bottom, so a Failed status shows the error style even when a code
    // such as 200 is present.
    status is TransactionStatus.Failed -> Triple(
        stringResource(R.string.zenvinia_status_failed),
        statusErrorBg,
        statusErrorText
    )

    // Reached only for non-failed transactions; a null code, meaning no response code yet, gets
    // the pending style.
    code == null -> Triple(
        stringResource(R.string.zenvinia_status_pending),
        statusPendingBg,
        statusPendingText
    )

    // Ranges are inclusive: 299 is success, while 300 falls through to the next branch.
    code in 200..299 -> Triple(
        stringResource(R.string.zenvinia_status_ok, code),
        statusSuccessBg,
        statusSuccessText
    )

    code in 300..399 -> Triple(
        stringResource(R.string.zenvinia_status_moved, code),
        statusInfoBg,
        statusInfoText
    )

    code in 400..499 -> Triple(
        stringResource(R.string.zenvinia_status_not_found, code),
        statusWarningBg,
        statusWarningText
    )

    // Codes outside 200..599, such as 101 or 600, reach the last branch and show the bare number
    // in pending colors.
    code in 500..599 -> Triple(
        stringResource(R.string.zenvinia_status_error, code),
        statusErrorBg,
        statusErrorText
    )

    else -> Triple(code.toString(), statusPendingBg, statusPendingText)
}
