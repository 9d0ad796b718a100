/*
 * Wraps raw stored values in a closed set of typed variants, each able to render itself as text.
 * The conversion function picks the variant from the value's runtime type.
 */
package io.zenvinia.preferences.model

sealed interface PreferenceValue {
    /**
     * Text shown for a value; every variant except the set one uses its value's toString.
     */
    val displayValue: String

    data class StringValue(val value: String) : PreferenceValue {
        override val displayValue: String get() = value
    }

    data class BooleanValue(val value: Boolean) : PreferenceValue {
        override val displayValue: String get() = value.toString()
    }

    data class IntValue(val value: Int) : PreferenceValue {
        override val displayValue: String get() = value.toString()
    }

    data class LongValue(val value: Long) : PreferenceValue {
        override val displayValue: String get() = value.toString()
    }

    data class FloatValue(val value: Float) : PreferenceValue {
        override val displayValue: String get() = value.toString()
    }

    data class StringSetValue(val value: Set<String>) : PreferenceValue {
        /**
         * Joins elements with ", " inside brackets in iteration order, so a set of a and b gives
         * "[a, b]".
         */
        override val displayValue: String get() = value.joinToString(prefix = "[", postfix = "]")
    }
}

/**
 * Types not matched here, such as Double, fall back to a StringValue of their toString, and null
 * maps to a StringValue rather than failing; set elements are copied into a new set with toSet.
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
