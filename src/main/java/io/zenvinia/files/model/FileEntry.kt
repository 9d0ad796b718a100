/*
 * Immutable record of one file or directory's name, path, size and modification time.
 */
package io.zenvinia.files.model

data class FileEntry(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val sizeBytes: Long,
    val lastModified: Long,
)
