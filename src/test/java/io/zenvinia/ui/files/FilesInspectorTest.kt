package io.zenvinia.ui.files

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.zenvinia.ZenviNia
import io.zenvinia.app
import io.zenvinia.launchInspector
import io.zenvinia.resetZenviNia
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilesInspectorTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        resetZenviNia()
        ZenviNia.init(app)
        File(app.applicationInfo.dataDir, "files/notes").mkdirs()
        File(app.applicationInfo.dataDir, "files/notes/todo.txt").writeText("buy tea")
        File(app.applicationInfo.dataDir, "files/about.txt").writeText("about")
    }

    /**
     * Waits until the entry is on screen before clicking, since the listing appears only after it
     * loads.
     */
    private fun open(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun browseAFolderPreviewATextFileAndShareIt() {
        launchInspector()
        compose.onNodeWithText("Files Inspector").performClick()
        open("files")
        open("notes")
        open("todo.txt")

        compose.waitUntil(10_000) { compose.onAllNodesWithText("buy tea").fetchSemanticsNodes().isNotEmpty() }
        // "buy tea" is 7 characters, so the line shows 7 B next to the TXT type.
        compose.onNodeWithText("TXT · 7 B · modified", substring = true).assertExists()
        compose.onNodeWithContentDescription("Share file").performClick()
        // Idling the main looper inside the poll lets posted work run until the share activity is
        // recorded as started.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).peekNextStartedActivity() != null
        }
        // nextStartedActivity removes the entry from the record, unlike the peek used above.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The extras are read with the untyped getParcelableExtra, which is deprecated; the
        // annotation silences that warning.
        @Suppress("DEPRECATION")
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // Reading through the content resolver shows that the URI serves the file's own bytes.
        assertEquals("buy tea", app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())

        // The first Back leaves the preview for notes, and the second returns to files, where
        // about.txt is listed.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        open("about.txt")
        // The match is exact, so the about.txt entry itself does not satisfy this wait; only the
        // preview content does.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("about").fetchSemanticsNodes().isNotEmpty() }
    }
}
