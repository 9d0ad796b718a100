/*
 * Tests PreferencesRepository against SharedPreferences files written through the platform API.
 * listFiles sorts file names ignoring case and counts each file's entries. It marks a file
 * encrypted only when both keyset keys are present. readEntries returns the entries sorted by key,
 * each value wrapped in the PreferenceValue kind that matches its stored type.
 */
package io.zenvinia.preferences

import android.content.Context
import io.zenvinia.app
import io.zenvinia.preferences.model.PreferenceValue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesRepositoryTest {
    private val repository = PreferencesRepository(app)

    /**
     * Stores each key with the value "v" and commits synchronously, so the file is written before
     * the repository reads it.
     */
    private fun write(name: String, vararg keys: String) =
        app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().apply { keys.forEach { putString(it, "v") } }.commit()

    @Test
    fun filesAreSortedIgnoringCaseAndFlaggedEncryptedOnlyWithBothKeysets() = runBlocking {
        // This file has only the key keyset, so beta must not count as encrypted.
        write("beta", "a", "__androidx_security_crypto_encrypted_prefs_key_keyset__")
        // Both keysets make Alpha encrypted, and the keysets still count as entries, which gives
        // 2.
        write("Alpha", "__androidx_security_crypto_encrypted_prefs_key_keyset__", "__androidx_security_crypto_encrypted_prefs_value_keyset__")
        write("gamma", "a", "b", "c")

        val files = repository.listFiles()

        // Alpha sorts ahead of beta even though its name starts with a capital letter.
        assertEquals(listOf("Alpha", "beta", "gamma"), files.map { it.name })
        assertEquals(listOf(true, false, false), files.map { it.isEncrypted })
        assertEquals(listOf(2, 2, 3), files.map { it.entryCount })
    }

    @Test
    fun entriesAreSortedByKeyWithTheirTypes() = runBlocking {
        app.getSharedPreferences("typed", Context.MODE_PRIVATE).edit()
            .putString("b", "text").putBoolean("A", true).putInt("c", 1).putLong("d", 1L)
            .putFloat("e", 0.5f).putStringSet("f", setOf("x", "y"))
            .commit()

        // Each of the six platform types maps to its own PreferenceValue subclass, and the string
        // set stays a set.
        assertEquals(
            listOf(
                "A" to PreferenceValue.BooleanValue(true),
                "b" to PreferenceValue.StringValue("text"),
                "c" to PreferenceValue.IntValue(1),
                "d" to PreferenceValue.LongValue(1L),
                "e" to PreferenceValue.FloatValue(0.5f),
                "f" to PreferenceValue.StringSetValue(setOf("x", "y")),
            ),
            repository.readEntries("typed").map { it.key to it.value },
        )
    }
}
