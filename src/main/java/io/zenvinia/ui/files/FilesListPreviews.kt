/*
 * Compose previews render FilesListScreenContent inside ZenviNiaTheme: one shows fixed sample
 * entries in light and dark modes, the other shows a state with no entries. Every callback is an
 * empty lambda, so the previews only show layout. The sample data lives in top-level vals and is
 * built once.
 */
package io.zenvinia.ui.files

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.files.model.FileEntry
import io.zenvinia.ui.theme.ZenviNiaTheme

/**
 * Stacking two Preview annotations renders this one composable twice, and UI_MODE_NIGHT_YES
 * selects the dark variant.
 */
@Preview(name = "Files List Light", showBackground = true)
@Preview(name = "Files List Dark", showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FilesListScreenPreview() {
    ZenviNiaTheme {
        FilesListScreenContent(
            state = previewUiState,
            onOpenDirectory = {},
            onRefresh = {},
            onOpenFile = {},
            onBack = {},
        )
    }
}

/**
 * Only path and isLoading are given; allEntries keeps the FilesListUiState default.
 */
@Preview(name = "Files List Empty", showBackground = true)
@Composable
private fun FilesListScreenEmptyPreview() {
    ZenviNiaTheme {
        FilesListScreenContent(
            state = FilesListUiState(path = "files/images", isLoading = false),
            onOpenDirectory = {},
            onRefresh = {},
            onOpenFile = {},
            onBack = {},
        )
    }
}

/**
 * Both directories have zero size and timestamp, while the files read the current time once, when
 * the list is first initialized.
 */
private val previewEntries = listOf(
    FileEntry("images", "files/images", isDirectory = true, sizeBytes = 0, lastModified = 0),
    FileEntry("cache", "cache", isDirectory = true, sizeBytes = 0, lastModified = 0),
    FileEntry("session.json", "files/session.json", isDirectory = false, sizeBytes = 4_213, lastModified = System.currentTimeMillis()),
    FileEntry("avatar.png", "files/avatar.png", isDirectory = false, sizeBytes = 182_442, lastModified = System.currentTimeMillis()),
)

/**
 * The state pairs an empty path with all four sample entries, two directories and two files.
 */
private val previewUiState = FilesListUiState(
    path = "",
    allEntries = previewEntries,
    isLoading = false,
)
