/*
 * Holds the directory listing screen's state; the visible entries and the title are recomputed on
 * every read.
 */
package io.zenvinia.ui.files

import io.zenvinia.files.model.FileEntry

data class FilesListUiState(
    val path: String = "",
    val allEntries: List<FileEntry> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
) {
    /**
     * Matches a case-insensitive substring of each name; a blank query keeps every entry.
     */
    val entries: List<FileEntry>
        get() = if (searchQuery.isBlank()) allEntries else allEntries.filter { it.name.contains(searchQuery, ignoreCase = true) }
    val title: String get() = if (path.isEmpty()) "Files" else path
}
