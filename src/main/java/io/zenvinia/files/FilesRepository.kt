/*
 * Lists, previews, describes and copies files under the app's private data directory, using paths
 * relative to that root. Every public method goes through resolve, which canonicalizes the path
 * and throws if it falls outside the root. Disk work runs on the IO dispatcher, except metadata,
 * which runs on the caller's thread. Previews read at most 250,000 bytes and judge text versus
 * binary from the first 512 of them.
 */
package io.zenvinia.files

import android.content.Context
import io.zenvinia.files.model.FileEntry
import io.zenvinia.files.model.FilePreview
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilesRepository(private val context: Context) {

    suspend fun listEntries(path: String): List<FileEntry> = withContext(Dispatchers.IO) {
        // listFiles returns null for a missing or non-directory path, so the result is then an
        // empty list; directories sort first, then names case-insensitively.
        resolve(path)
            .listFiles()
            .orEmpty()
            .filterNot { isZenviNiaOwnFile(file = it, parentPath = path) }
            .sortedWith(compareBy<File> { !it.isDirectory }.thenBy { it.name.lowercase() })
            .map { file -> file.toEntry(parentPath = path) }
    }

    suspend fun readPreview(path: String): FilePreview = withContext(Dispatchers.IO) {
        runCatching {
            val file = resolve(path)
            val bytes = file.readUpTo(MAX_PREVIEW_BYTES)
            if (bytes.isProbablyText()) {
                // The truncated flag compares full length with bytes read, e.g. a 300,000-byte
                // file yields 250,000 bytes and true.
                FilePreview.Text(String(bytes, Charsets.UTF_8), file.length() > bytes.size)
            } else {
                FilePreview.Binary(file.length())
            }
        }.getOrElse { FilePreview.Error(it.message ?: "Could not read file") }
    }

    /**
     * The parent is the text before the last slash, or empty for a top-level name, so toEntry
     * rebuilds the same path.
     */
    fun metadata(path: String): FileEntry = resolve(path).toEntry(parentPath = path.substringBeforeLast('/', ""))

    suspend fun prepareForSharing(path: String): File = withContext(Dispatchers.IO) {
        val source = resolve(path)
        val destination = File(File(context.cacheDir, "zenvinia"), source.name).apply {
            parentFile?.mkdirs()
        }
        // Files sharing a name from different folders replace each other in this cache folder.
        source.copyTo(destination, overwrite = true)
        destination
    }

    private fun File.toEntry(parentPath: String): FileEntry {
        val entryPath = if (parentPath.isEmpty()) name else "$parentPath/$name"
        return FileEntry(
            name = name,
            path = entryPath,
            isDirectory = isDirectory,
            sizeBytes = if (isDirectory) 0L else length(),
            lastModified = lastModified(),
        )
    }

    private fun File.readUpTo(maxBytes: Int): ByteArray = inputStream().use { input ->
        val output = ByteArray(maxBytes)
        var total = 0
        // One read may return fewer bytes than asked, so the loop runs until the buffer fills or
        // the stream ends, then trims to the count read.
        while (total < maxBytes) {
            val read = input.read(output, total, maxBytes - total)
            if (read == -1) break
            total += read
        }
        output.copyOf(total)
    }

    // Any NUL or control byte other than tab, LF or CR in the first 512 bytes marks the content as binary.
    private fun ByteArray.isProbablyText(): Boolean {
        val threshold = minOf(size, 512)
        for (i in 0 until threshold) {
            val byte = this[i].toInt() and 0xFF
            if (byte == 0 || (byte < 0x20 && byte != 0x09 && byte != 0x0A && byte != 0x0D)) return false
        }
        return true
    }

    private fun resolve(path: String): File {
        val root = rootDir().canonicalFile
        val file = File(root, path).canonicalFile
        // Appending the separator keeps a sibling such as "/data/app2" from matching the prefix
        // "/data/app".
        check(file == root || file.path.startsWith(root.path + File.separator)) {
            "Path escapes app storage root"
        }
        return file
    }

    // Hides the library's own database and its companion files from the databases listing.
    private fun isZenviNiaOwnFile(file: File, parentPath: String): Boolean =
        parentPath == "databases" &&
            (file.name == ZENVINIA_DATABASE_NAME || file.name.startsWith("$ZENVINIA_DATABASE_NAME-"))

    private fun rootDir(): File = File(context.applicationInfo.dataDir)

    private companion object {
        const val MAX_PREVIEW_BYTES = 250_000

        const val ZENVINIA_DATABASE_NAME = "zenvinia.db"
    }
}
