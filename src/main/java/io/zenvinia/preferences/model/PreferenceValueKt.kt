@file:JvmName("PreferenceValueKt")

package io.zenvinia.preferences.model

/**
 * Unrecognised types become their toString text and null becomes an empty StringValue; set
 * elements are not checked to be strings.
 */
@Suppress("UNCHECKED_CAST")
internal fun Any?.toPreferenceValue(): PreferenceValue = when (this) {
    is String -> PreferenceValue.StringValue(this)
    is Boolean -> PreferenceValue.BooleanValue(this)
    is Int -> PreferenceValue.IntValue(this)
    is Long -> PreferenceValue.LongValue(this)
    is Float -> PreferenceValue.FloatValue(this)
    is Set<*> -> PreferenceValue.StringSetValue((this as Set<String>).toSet())
    else -> PreferenceValue.StringValue(this?.toString() ?: "")
}
