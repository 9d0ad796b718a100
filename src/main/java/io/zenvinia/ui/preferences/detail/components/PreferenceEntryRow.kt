/*
 * Renders one preference entry as a key-value card that shows its key, its value's display text
 * and a short badge naming the value's type.
 */
package io.zenvinia.ui.preferences.detail.components

import androidx.compose.runtime.Composable
import io.zenvinia.preferences.model.PreferenceEntry
import io.zenvinia.preferences.model.PreferenceValue
import io.zenvinia.ui.components.KeyValueCard

@Composable
public fun PreferenceEntryRow(
    entry: PreferenceEntry,
) {
    KeyValueCard(
        label = entry.key,
        value = entry.value.displayValue,
        badge = typeLabel(entry.value),
    )
}

/**
 * This `when` is an expression with no else branch, so it must cover every PreferenceValue
 * subtype. A new subtype fails to compile until it gets a badge here; for example an IntValue
 * shows "INT".
 */
private fun typeLabel(value: PreferenceValue): String =
    when (value) {
        is PreferenceValue.StringValue -> "STRING"
        is PreferenceValue.BooleanValue -> "BOOL"
        is PreferenceValue.IntValue -> "INT"
        is PreferenceValue.LongValue -> "LONG"
        is PreferenceValue.FloatValue -> "FLOAT"
        is PreferenceValue.StringSetValue -> "SET"
    }
