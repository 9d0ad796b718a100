/*
 * Renders the preferences list content in the app theme under three fixed states for design-time
 * preview: a populated list, an empty list and a loading state. Each preview passes a ready-made
 * UI state and no-op callbacks, so search input, file taps and back navigation do nothing here.
 */
package io.zenvinia.ui.preferences

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.preferences.model.PreferenceFile
import io.zenvinia.ui.theme.ZenviNiaTheme

/**
 * Five sample files, one marked encrypted; lastModified is taken from the current clock when this
 * list is initialized rather than being a fixed value.
 */
private val previewFiles = listOf(
    PreferenceFile(name = "com.example.app_preferences", sizeBytes = 1_845, entryCount = 12, lastModified = System.currentTimeMillis()),
    PreferenceFile(name = "user_session", sizeBytes = 251, entryCount = 4, lastModified = System.currentTimeMillis()),
    PreferenceFile(name = "secure_prefs", sizeBytes = 1_024, entryCount = 5, lastModified = System.currentTimeMillis(), isEncrypted = true),
    PreferenceFile(name = "feature_flags", sizeBytes = 3_402, entryCount = 27, lastModified = System.currentTimeMillis()),
    PreferenceFile(name = "WebViewChromiumPrefs", sizeBytes = 487, entryCount = 3, lastModified = System.currentTimeMillis())
)

/**
 * isLoading is set to false explicitly because the state's default is true, which would otherwise
 * show the loading state instead of the list.
 */
private val previewUiState = PreferencesListUiState(allFiles = previewFiles, isLoading = false)

@Preview(name = "Preferences List Light", showBackground = true)
@Preview(name = "Preferences List Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreferencesListScreenPreview() {
    ZenviNiaTheme {
        PreferencesListContent(
            uiState = previewUiState,
            onSearchQueryChange = {},
            onFileClick = {},
            onBack = {}
        )
    }
}

@Preview(name = "Preferences List Empty", showBackground = true)
@Composable
private fun PreferencesListScreenEmptyPreview() {
    ZenviNiaTheme {
        // The default allFiles is empty, so the derived files list is empty too.
        PreferencesListContent(
            uiState = PreferencesListUiState(isLoading = false),
            onSearchQueryChange = {},
            onFileClick = {},
            onBack = {}
        )
    }
}

@Preview(name = "Preferences List Loading", showBackground = true)
@Composable
private fun PreferencesListScreenLoadingPreview() {
    ZenviNiaTheme {
        PreferencesListContent(
            uiState = PreferencesListUiState(isLoading = true),
            onSearchQueryChange = {},
            onFileClick = {},
            onBack = {}
        )
    }
}
