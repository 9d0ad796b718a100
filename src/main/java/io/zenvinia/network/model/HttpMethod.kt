/*
 * Maps HTTP method names onto a fixed set, with UNKNOWN for anything unrecognised.
 */
package io.zenvinia.network.model

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    PATCH,
    HEAD,
    OPTIONS,
    TRACE,

    UNKNOWN;

    companion object {

        /**
         * Matches entry names ignoring case, so "post" gives POST; null or unmatched input gives
         * UNKNOWN.
         */
        fun fromString(value: String?): HttpMethod =
            entries.find {

                it.name.equals(value, ignoreCase = true)
            }
                ?: UNKNOWN
    }
}
