/*
 * Screen state whose defaults mean loading, with no entry or preview yet.
 */
package io.zenvinia.ui.files.detail

import io.zenvinia.files.model.FileEntry
import io.zenvinia.files.model.FilePreview

data class FileDetailUiState(
    val entry: FileEntry? = null,
    val preview: FilePreview? = null,
    val isLoading: Boolean = true,
)
