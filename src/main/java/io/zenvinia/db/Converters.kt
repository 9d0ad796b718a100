/*
 * Converts header maps to and from JSON object text for Room. toHeaderMap returns an empty map for
 * blank text and parses any other text as a JSON object, reading every key back with its string
 * value.
 */
package io.zenvinia.db

import androidx.room.TypeConverter
import org.json.JSONObject

internal class Converters {

    @TypeConverter
    fun fromHeaderMap(headers: Map<String, String>): String {
        val json = JSONObject()
        headers.entries.forEach { (key, value) ->
            json.put(key, value)
        }
        return json.toString()
    }

    @TypeConverter
    fun toHeaderMap(raw: String): Map<String, String> {
        if (raw.isBlank()) {
            return emptyMap()
        }
        val json = JSONObject(raw)
        return json.keys().asSequence().associateWith(json::getString)
    }
}
