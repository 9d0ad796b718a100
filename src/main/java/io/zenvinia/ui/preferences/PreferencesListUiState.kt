/*
 * Holds the list screen's state and derives the search-filtered files.
 */
package io.zenvinia.ui.preferences

import io.zenvinia.preferences.model.PreferenceFile

data class PreferencesListUiState(
    val allFiles: List<PreferenceFile> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true
) {
    /**
     * A blank query shows all files; otherwise names are matched as substrings ignoring case, so
     * "SECURE" matches "secure_prefs".
     */
    val files: List<PreferenceFile>
        get() = if (searchQuery.isBlank()) allFiles
        else allFiles.filter { it.name.contains(searchQuery, ignoreCase = true) }
}
