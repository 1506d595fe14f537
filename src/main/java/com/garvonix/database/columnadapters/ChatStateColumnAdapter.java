/*
 * Maps a ChatState column to and from the enum constant's name for the auto-value-cursor library,
 * with SQL NULL and null standing for each other.
 */
package com.garvonix.database.columnadapters;

import android.content.ContentValues;
import android.database.Cursor;

import com.gabrielittner.auto.value.cursor.ColumnTypeAdapter;
import com.garvonix.model.ChatState;

public class ChatStateColumnAdapter implements ColumnTypeAdapter<ChatState> {

    @Override
    public ChatState fromCursor(Cursor cursor, String key) {
        // A stored string naming no constant makes valueOf throw IllegalArgumentException.
        return cursor.isNull(cursor.getColumnIndex(key)) ? null :
                ChatState.valueOf(cursor.getString(cursor.getColumnIndex(key)));
    }

    @Override
    public void toContentValues(ContentValues contentValues, String key, ChatState state) {
        contentValues.put(key, state == null ? null : state.name());
    }
}
