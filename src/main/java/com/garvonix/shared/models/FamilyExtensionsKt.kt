/*
 * Top-level CursorParser that rebuilds a Family from the JSON in each row's
 * potential_chat_member_json_data column, via ChatJsonMapper.
 */
@file:JvmName("FamilyExtensionsKt")

package com.garvonix.shared.models

import android.database.Cursor
import com.garvonix.jackson.ChatJsonMapper
import com.garvonix.models.Family
import com.garvonix.shared.database.parsers.CursorParser

val familyParser = object : CursorParser<Family> {
    override fun from(cursor: Cursor): Family? {
        // getColumnIndex returns -1 when the column is absent, and getString then fails.
        val data = cursor.getString(cursor.getColumnIndex("potential_chat_member_json_data"))
        return ChatJsonMapper.objectFromString(data, Family::class.java)
    }
}
