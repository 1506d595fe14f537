package com.garvonix.models

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores an available reaction's skin tones in one column as a JSON array. A null list is stored
 * as NULL and a NULL column reads back as null.
 */
class AvailableSkinToneTypeConverter {

    @TypeConverter
    fun stringToAvailableSkinTones(value: String?): List<AvailableSkinTone>? {
        if (value == null) return null
        // The anonymous subclass keeps the element type that erasure would drop.
        val type = object : TypeToken<List<AvailableSkinTone>>() {}.type
        return Gson().fromJson<List<AvailableSkinTone>>(value, type)
    }

    @TypeConverter
    fun availableSkinTonesToString(skinTones: List<AvailableSkinTone>?): String? =
        skinTones?.let { Gson().toJson(it) }
}
