/*
 * Builds a content URI from the app's FileProvider for a local file, then opens a share chooser
 * that lets the chosen app read it.
 */
package io.zenvinia.ui.files.detail.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Shares [file] through a chooser using android.intent.action.SEND and a FileProvider URI. */
internal fun Context.shareFile(file: File) {
    // The authority must match the FileProvider declared for this app, or getUriForFile fails.
    val authority = "$packageName$FILE_PROVIDER_AUTHORITY_SUFFIX"
    val uri = FileProvider.getUriForFile(this, authority, file)
    val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = mimeType
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // NEW_TASK lets a non-Activity Context start the chooser.
    startActivity(Intent.createChooser(intent, "Share file").apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}

private const val FILE_PROVIDER_AUTHORITY_SUFFIX = ".zenvinia.fileprovider"
