/*
 * Lets Room store string-keyed maps as Gson JSON text; reading back yields a Map<String, Int>, and
 * a null parse result becomes an empty map.
 */
package com.garvonix.features.translations

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MapTypeConverter {

    @TypeConverter
    fun fromString(input: String): Map<String, Int> {
        val type = object : TypeToken<Map<String, Int>>() {}.type
        return Gson().fromJson<Map<String, Int>>(input, type) ?: emptyMap()
    }

    @TypeConverter
    fun toString(input: Map<String, Any>): String {
        return Gson().toJson(input)
    }
}
