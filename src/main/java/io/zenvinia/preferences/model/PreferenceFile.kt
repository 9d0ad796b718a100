/*
 * Holds summary metadata for one named preference file; isEncrypted defaults to false when not
 * given.
 */
package io.zenvinia.preferences.model

data class PreferenceFile(
    val name: String,
    val entryCount: Int,
    val sizeBytes: Long,
    val lastModified: Long,
    val isEncrypted: Boolean = false,
)
