/*
 * Closed set of preview outcomes: text with a truncation flag, a binary size, or an error message.
 */
package io.zenvinia.files.model

sealed interface FilePreview {
    data class Text(val content: String, val truncated: Boolean) : FilePreview
    data class Binary(val sizeBytes: Long) : FilePreview
    data class Error(val message: String) : FilePreview
}
