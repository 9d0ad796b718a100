/*
 * Tests FilesRepository on real files under the app's data directory, each addressed by a path
 * relative to that directory. Listings put folders first and then files, each group sorted
 * ignoring case, and hide the library's own database and its side files. Previews come back as
 * text, as binary with a size, or as text cut at a limit, and paths that climb out of the data
 * directory are refused.
 */
package io.zenvinia.files

import io.zenvinia.app
import io.zenvinia.files.model.FilePreview
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilesRepositoryTest {
    private val repository = FilesRepository(app)

    /**
     * Creates the parent folders so that writes to nested paths succeed.
     */
    private fun file(path: String) = File(app.applicationInfo.dataDir, path).apply { parentFile!!.mkdirs() }

    @Test
    fun foldersComeFirstThenNamesIgnoringCaseAndOwnDatabaseIsHidden() = runBlocking {
        listOf("mix/b.txt", "mix/A.txt", "mix/zdir/x", "mix/Cdir/x").forEach { file(it).writeText("x") }
        listOf("databases/zenvinia.db", "databases/zenvinia.db-wal", "databases/app.db").forEach { file(it).writeText("") }

        // The folders Cdir and zdir come before the files, and case is ignored, so A.txt comes
        // before b.txt.
        assertEquals(listOf("Cdir", "zdir", "A.txt", "b.txt"), repository.listEntries("mix").map { it.name })
        assertEquals(listOf("databases/app.db"), repository.listEntries("databases").map { it.path })
    }

    @Test
    fun previewsTellTextBinaryAndCutText() = runBlocking {
        file("files/text.json").writeText("{\"a\":1}\n\tok")
        // Bytes that include a zero are previewed as Binary, which carries only the size, 4.
        file("files/image.bin").writeBytes(byteArrayOf(1, 2, 0, 3))
        // The text is one character over the 250,000 limit, so the preview holds exactly 250,000
        // characters and is flagged truncated.
        file("files/big.log").writeText("a".repeat(250_001))

        assertEquals(FilePreview.Text("{\"a\":1}\n\tok", false), repository.readPreview("files/text.json"))
        assertEquals(FilePreview.Binary(4), repository.readPreview("files/image.bin"))
        val big = repository.readPreview("files/big.log") as FilePreview.Text
        assertEquals(250_000, big.content.length)
        assertTrue(big.truncated)
    }

    @Test
    fun pathsOutsideTheDataDirectoryAreRefused() = runBlocking {
        // The two calls refuse in different ways: readPreview returns an Error, while listEntries
        // throws IllegalStateException.
        assertEquals(FilePreview.Error("Path escapes app storage root"), repository.readPreview("../outside.txt"))
        assertTrue(runCatching { repository.listEntries("files/../..") }.exceptionOrNull() is IllegalStateException)
    }
}
