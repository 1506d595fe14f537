package com.garvonix.columnadapters;

import android.content.ContentValues;
import android.database.Cursor;

import com.gabrielittner.auto.value.cursor.ColumnTypeAdapter;
import com.garvonix.jackson.ChatJsonMapper;

/**
 * Stores a model in one text column as JSON. A null value is stored as SQL NULL and reads back as
 * null.
 */
public abstract class JsonColumnAdapter<T> implements ColumnTypeAdapter<T> {
    @Override
    public T fromCursor(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(index) ? null : ChatJsonMapper.objectFromString(cursor.getString(index), getTypeClass());
    }

    @Override
    public void toContentValues(ContentValues values, String columnName, T value) {
        values.put(columnName, value == null ? null : ChatJsonMapper.stringFromObject(value));
    }

    protected abstract Class<T> getTypeClass();
}
