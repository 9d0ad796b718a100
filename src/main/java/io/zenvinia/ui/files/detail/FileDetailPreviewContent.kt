/*
 * Holds composable lambdas that render FileDetailScreenContent with fixed sample states (a text, a
 * binary and an error preview). Each one passes empty lambdas for all three callbacks, so nothing
 * responds to input.
 */
package io.zenvinia.ui.files.detail

import androidx.compose.runtime.Composable
import io.zenvinia.files.model.FilePreview

internal object FileDetailPreviewContent {
  internal val textPreview = @Composable {
    FileDetailScreenContent(
      FileDetailUiState(
          entry = previewEntry,
          preview = FilePreview.Text("{\"userId\":\"abc123\",\"lastSync\":1772582400000,\"active\":true}", false),
          false,
      ),
      {},
      {},
      {},
    )
  }

  internal val binaryPreview = @Composable {
    FileDetailScreenContent(
      FileDetailUiState(entry = previewEntry.copy("avatar.png", sizeBytes = 182442L), preview = FilePreview.Binary(182442L), false),
      {},
      {},
      {},
    )
  }

  internal val errorPreview = @Composable {
    FileDetailScreenContent(
      FileDetailUiState(previewEntry, FilePreview.Error("Permission denied"), false),
      {},
      {},
      {},
    )
  }
}
