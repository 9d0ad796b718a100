package io.zenvinia.ui.network.detail.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A new formatter is built on each call and uses the default locale and time zone.
 */
internal fun Long.formatAsTime(): String =
    SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(this))

internal fun Long.formatAsDateTime(): String =
    SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale.getDefault()).format(Date(this))

/**
 * Integer division truncates: 1536 gives "1 KB" and 1048575 gives "1023 KB". Negative sizes land
 * in the bytes branch.
 */
internal fun Long.toReadableSize(): String = when {
    this < 1024L           -> "$this B"
    this < 1024L * 1024L   -> "${this / 1024} KB"
    else                   -> "${this / (1024L * 1024L)} MB"
}

/**
 * Decomposes a byte size into numeric value and unit separately.
 * Consistent with [toReadableSize] thresholds.
 */
internal fun Long.toReadableSizeParts(): Pair<String, String> = when {
    this < 1024L           -> toString() to "B"
    this < 1024L * 1024L   -> (this / 1024).toString() to "KB"
    else                   -> (this / (1024L * 1024L)).toString() to "MB"
}

/**
 * Uppercase file-format label extracted from the ext in the filename
 * (e.g. "photo.heic" → "HEIC"). Returns "FILE" if no ext is detected.
 */
internal fun String.fileFormatLabel(): String =
    substringAfterLast('.', "").uppercase().ifBlank { "FILE" }
