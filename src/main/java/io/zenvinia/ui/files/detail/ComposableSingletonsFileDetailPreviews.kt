package io.zenvinia.ui.files.detail

import androidx.compose.runtime.Composable
import io.zenvinia.files.model.FilePreview

internal object `ComposableSingletons$FileDetailPreviews` {
  internal val `lambda$653145465` = @Composable {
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
    Unit
  }

  /**
   * The same 182442 bytes go to the entry and the preview, so both show one size.
   */
  internal val `lambda$-289120219` = @Composable {
    FileDetailScreenContent(
      FileDetailUiState(entry = previewEntry.copy("avatar.png", sizeBytes = 182442L), preview = FilePreview.Binary(182442L), false),
      {},
      {},
      {},
    )
    Unit
  }

  /**
   * Same entry as the text sample; only the preview becomes an error.
   */
  internal val `lambda$1681919510` = @Composable {
    FileDetailScreenContent(
      FileDetailUiState(previewEntry, FilePreview.Error("Permission denied"), false),
      {},
      {},
      {},
    )
    Unit
  }
}
