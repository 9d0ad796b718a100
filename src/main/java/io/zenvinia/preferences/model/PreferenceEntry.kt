/*
 * Pairs a preference key with its typed value, compared by value as a data class.
 */
package io.zenvinia.preferences.model

data class PreferenceEntry(
    val key: String,
    val value: PreferenceValue,
)
