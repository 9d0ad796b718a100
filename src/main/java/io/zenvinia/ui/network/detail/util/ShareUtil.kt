/*
 * Builds a plain-text report of the chosen sections of a captured network transaction, then either
 * copies it to the clipboard or writes it to a cache file offered through a share chooser. Both
 * entry points get their text from buildSelectedShareContent, so redaction works the same on
 * either path. Values of headers whose lowercased names are in redactedKeys are masked in header
 * lists and also replaced wherever they appear in bodies and the curl command.
 */
package io.zenvinia.ui.network.detail.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import io.zenvinia.R
import io.zenvinia.network.model.NetworkTransaction
import java.io.File

private const val FILE_PROVIDER_AUTHORITY_SUFFIX = ".zenvinia.fileprovider"

internal fun Context.copySelectedSections(
  transaction: NetworkTransaction,
  sections: Set<ShareSection>,
  redactedKeys: Set<String>,
) {
  // redactedKeys must hold lowercase names, because header names are lowercased before the lookup.
  val payload = buildSelectedShareContent(transaction, sections, redactedKeys)
  copyToClipboard(
    context = this,
    label = getString(R.string.zenvinia_share_sheet_title),
    text = payload,
  )
}

internal fun Context.shareSelectedSectionsAsFile(
  transaction: NetworkTransaction,
  sections: Set<ShareSection>,
  redactedKeys: Set<String>,
) {
  val payload = buildSelectedShareContent(transaction, sections, redactedKeys)
  val shareDir = File(cacheDir, "zenvinia").apply { mkdirs() }
  // The millisecond suffix keeps repeated exports of the same transaction from overwriting each
  // other, giving names such as zenvinia-post-7-<millis>.txt.
  val fileName = "zenvinia-${transaction.method.lowercase()}-${transaction.id}-${System.currentTimeMillis()}.txt"
  val shareFile = File(shareDir, fileName).apply { writeText(payload) }
  // The authority must match the declared FileProvider, and its paths must cover
  // cacheDir/zenvinia, or getUriForFile throws.
  val uri = FileProvider.getUriForFile(
    this,
    "$packageName$FILE_PROVIDER_AUTHORITY_SUFFIX",
    shareFile,
  )
  val sendIntent = Intent(Intent.ACTION_SEND).apply {
    type = "text/plain"
    putExtra(Intent.EXTRA_STREAM, uri)
    putExtra(
      Intent.EXTRA_SUBJECT,
      getString(
        R.string.zenvinia_share_subject,
        transaction.method,
        transaction.path,
      ),
    )
    // The read grant lets the receiving app open the content URI. NEW_TASK is needed because this
    // Context may not be an Activity.
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }
  val chooser = Intent.createChooser(
    sendIntent,
    getString(R.string.zenvinia_share_file_chooser_title),
  ).apply {
    // The flags are repeated on the chooser so that the grant and the task flag also apply when
    // launching through it.
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }
  startActivity(chooser)
}

private fun Context.buildSelectedShareContent(
  transaction: NetworkTransaction,
  sections: Set<ShareSection>,
  redactedKeys: Set<String>,
): String {
  val redactedValue = getString(R.string.zenvinia_redacted_value)
  val emptyBody = getString(R.string.zenvinia_share_empty)
  // Values are collected from both header maps so that a secret sent in a request and echoed in a
  // response is hidden either way. Blank values are dropped because replacing them would match
  // between or across ordinary text.
  val secretValues = (transaction.requestHeaders + transaction.responseHeaders)
    .filterKeys { it.lowercase() in redactedKeys }
    .values
    .filter(String::isNotBlank)

  // Replaces every value of a redacted header with the redacted placeholder.
  fun String.scrubbed(): String {
    var value = this
    secretValues.forEach { secret ->
      value = value.replace(secret, redactedValue)
    }
    return value
  }

  // Masks by header name rather than by value, and prints the empty placeholder when the map has
  // no entries.
  fun formatted(values: Map<String, String>): String =
    values.takeIf(Map<String, String>::isNotEmpty)
      ?.entries
      ?.joinToString("\n") { (key, value) ->
        val displayValue = if (key.lowercase() in redactedKeys) redactedValue else value
        "$key: $displayValue"
      }
      ?: emptyBody

  return buildString {
    appendLine(getString(R.string.zenvinia_share_log_header))
    // Sections are printed in this fixed order, whatever the iteration order of the set.
    if (sections.contains(ShareSection.URL)) {
      appendLine("${transaction.method} ${transaction.url}")
    }
    if (sections.contains(ShareSection.STATUS)) {
      // A missing code or duration prints as a dash instead of "null".
      appendLine(getString(R.string.zenvinia_share_status, transaction.responseCode?.toString() ?: "—"))
      appendLine(getString(R.string.zenvinia_share_duration, transaction.durationMs?.toString() ?: "—"))
    }
    if (sections.contains(ShareSection.REQUEST_HEADERS)) {
      appendLine()
      appendLine(getString(R.string.zenvinia_share_request_headers))
      appendLine(formatted(transaction.requestHeaders))
    }
    if (sections.contains(ShareSection.REQUEST_BODY)) {
      appendLine()
      appendLine(getString(R.string.zenvinia_share_request_body))
      // A null or blank body prints the empty placeholder; any other body is scrubbed by
      // substring.
      appendLine(transaction.requestBody?.takeIf(String::isNotBlank)?.scrubbed() ?: emptyBody)
    }
    if (sections.contains(ShareSection.RESPONSE_HEADERS)) {
      appendLine()
      appendLine(getString(R.string.zenvinia_share_response_headers))
      appendLine(formatted(transaction.responseHeaders))
    }
    if (sections.contains(ShareSection.RESPONSE_BODY)) {
      appendLine()
      appendLine(getString(R.string.zenvinia_share_response_body))
      appendLine(transaction.responseBody?.takeIf(String::isNotBlank)?.scrubbed() ?: emptyBody)
    }
    if (sections.contains(ShareSection.CURL)) {
      appendLine()
      appendLine(getString(R.string.zenvinia_share_section_curl))
      // The curl command embeds headers and the body, so it is scrubbed as well.
      appendLine(transaction.toCurlCommand().scrubbed())
    }
  }
}
