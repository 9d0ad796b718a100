/*
 * Renders design-time previews of the file detail screen by feeding FileDetailScreenContent fixed
 * FileDetailUiState values, one for each kind of FilePreview: text, binary and error. Each preview
 * wraps the content in ZenviNiaTheme and passes no-op callbacks, so no repository or ViewModel is
 * involved.
 */
package io.zenvinia.ui.files.detail

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import io.zenvinia.files.model.FileEntry
import io.zenvinia.files.model.FilePreview
import io.zenvinia.ui.theme.ZenviNiaTheme

/**
 * Shared sample entry for the previews in this file. lastModified is read from the clock when the
 * property is first initialized, so the time shown can differ between renders.
 */
internal val previewEntry =
    FileEntry(
        name = "session.json",
        path = "files/session.json",
        isDirectory = false,
        sizeBytes = 4_213L,
        lastModified = System.currentTimeMillis(),
    )

/**
 * The two annotations render this one composable twice, once in the default mode and once with
 * night mode on.
 */
@Preview(name = "File Detail Text Light", showBackground = true)
@Preview(name = "File Detail Text Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FileDetailScreenTextPreview() {
    ZenviNiaTheme {
        FileDetailScreenContent(
            uiState =
                FileDetailUiState(
                    entry = previewEntry,
                    preview =
                        FilePreview.Text(
                            content = "{\n  \"token\": \"abc\",\n  \"expired\": false\n}",
                            truncated = false,
                        ),
                    isLoading = false,
                ),
            onBack = {},
            onShare = {},
            onRefresh = {},
        )
    }
}

@Preview(name = "File Detail Binary", showBackground = true)
@Composable
private fun FileDetailScreenBinaryPreview() {
    ZenviNiaTheme {
        FileDetailScreenContent(
            uiState =
                FileDetailUiState(
                    entry = previewEntry.copy(name = "cache.db", sizeBytes = 81_920L),
                    preview = FilePreview.Binary(sizeBytes = 81_920L),
                    isLoading = false,
                ),
            onBack = {},
            onShare = {},
            onRefresh = {},
        )
    }
}

@Preview(name = "File Detail Error", showBackground = true)
@Composable
private fun FileDetailScreenErrorPreview() {
    ZenviNiaTheme {
        FileDetailScreenContent(
            uiState =
                FileDetailUiState(
                    entry = previewEntry,
                    preview = FilePreview.Error("Unable to read file"),
                    isLoading = false,
                ),
            onBack = {},
            onShare = {},
            onRefresh = {},
        )
    }
}
