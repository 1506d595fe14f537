/*
 * Stores a Chat.Type as its constant name and reads it back with valueOf for the auto-value-cursor
 * library; a null type and SQL NULL map to each other.
 */
package com.garvonix.database.columnadapters;

import android.content.ContentValues;
import android.database.Cursor;

import com.gabrielittner.auto.value.cursor.ColumnTypeAdapter;
import com.garvonix.model.Chat;

public class ChatTypeColumnAdapter implements ColumnTypeAdapter<Chat.Type> {
    @Override
    public Chat.Type fromCursor(Cursor cursor, String key) {
        // Text that names no Chat.Type constant makes valueOf throw IllegalArgumentException.
        return cursor.isNull(cursor.getColumnIndex(key)) ? null :
                Chat.Type.valueOf(cursor.getString(cursor.getColumnIndex(key)));
    }

    @Override
    public void toContentValues(ContentValues contentValues, String key, Chat.Type chatType) {
        contentValues.put(key, chatType == null ? null : chatType.name());
    }
}
