package io.zenvinia.preferences

import android.content.Context
import io.zenvinia.preferences.model.PreferenceEntry
import io.zenvinia.preferences.model.PreferenceFile
import io.zenvinia.preferences.model.toPreferenceValue
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads SharedPreferences XML files from the app's own package data directory.  No root required:
 * apps can always read their own shared_prefs/ directory.
 */
internal class PreferencesRepository(private val context: Context) {
  /**
   * Lists all SharedPreferences XML files with their metadata, sorted by name.
   */
  suspend fun listFiles(): List<PreferenceFile> = withContext(Dispatchers.IO) {
    // listFiles returns null when shared_prefs does not exist yet, which becomes an empty list.
    // Sorting ignores case.
    sharedPrefsDir()
      .listFiles { f -> f.extension == "xml" }
      .orEmpty()
      .sortedBy { it.nameWithoutExtension.lowercase() }
      .map { fileMetadata(it) }
  }

  /** Returns all entries for the given file, sorted by key. */
  suspend fun readEntries(fileName: String): List<PreferenceEntry> = withContext(Dispatchers.IO) {
    readAll(fileName)
      .map { (key, rawValue) -> PreferenceEntry(key = key, value = rawValue.toPreferenceValue()) }
      .sortedBy { it.key.lowercase() }
  }

  /** Returns metadata only (no entries) for the given file. */
  suspend fun fileMetadata(fileName: String): PreferenceFile = withContext(Dispatchers.IO) {
    // fileName is given without the .xml extension, matching the names listFiles reports.
    val file = File(sharedPrefsDir(), "$fileName.xml")
    fileMetadata(file)
  }

  private fun fileMetadata(file: File): PreferenceFile {
    val name = file.nameWithoutExtension
    val entries = readAll(name)
    return PreferenceFile(
      name = name,
      entryCount = entries.size,
      sizeBytes = file.length(),
      lastModified = file.lastModified(),
      isEncrypted = entries.keys.containsAll(ENCRYPTED_PREFS_KEYSET_KEYS),
    )
  }

  /**
   * Reads through the SharedPreferences API rather than parsing XML, so a name with no file gives
   * an empty map rather than an error.
   */
  private fun readAll(fileName: String): Map<String, Any?> =
    context.getSharedPreferences(fileName, Context.MODE_PRIVATE).all

  private fun sharedPrefsDir(): File = File(context.applicationInfo.dataDir, "shared_prefs")

  private companion object {
    // A file is flagged encrypted only when both keyset keys are present.
    val ENCRYPTED_PREFS_KEYSET_KEYS =
      setOf(
        "__androidx_security_crypto_encrypted_prefs_key_keyset__",
        "__androidx_security_crypto_encrypted_prefs_value_keyset__",
      )
  }
}
