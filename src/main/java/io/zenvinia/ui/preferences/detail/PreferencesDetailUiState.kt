package io.zenvinia.ui.preferences.detail

import io.zenvinia.preferences.model.PreferenceEntry

/** UI state for the preferences detail view; [entries] is computed from [allEntries] and [searchQuery]. */
data class PreferencesDetailUiState(
    val fileName: String = "",
    val sizeBytes: Long = 0,
    val lastModified: Long = 0,
    val allEntries: List<PreferenceEntry> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
) {
    /**
     * Computed on each read, never stored; a blank query shows all entries, otherwise keys match
     * case-insensitively.
     */
    val entries: List<PreferenceEntry>
        get() = if (searchQuery.isBlank()) allEntries else allEntries.filter {
            it.key.contains(searchQuery, ignoreCase = true)
        }
}
