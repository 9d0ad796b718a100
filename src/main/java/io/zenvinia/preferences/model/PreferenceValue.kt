package io.zenvinia.preferences.model

/**
 * Closed set of supported value types, each rendering itself as text through displayValue.
 */
sealed interface PreferenceValue {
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
         * Elements follow the set's iteration order, comma-separated in brackets: a set of "a" and
         * "b" shows as [a, b].
         */
        override val displayValue: String get() = value.joinToString(prefix = "[", postfix = "]")
    }
}
