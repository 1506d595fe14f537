/*
 * Stores a value as a JSON string in one column through JsonUtils and writes SQL NULL for a null
 * value. Subclasses only name the class to read back into.
 */
package com.garvonix.database.columnadapters;

import android.content.ContentValues;
import android.database.Cursor;

import com.gabrielittner.auto.value.cursor.ColumnTypeAdapter;
import com.garvonix.utils.JsonUtils;

public abstract class JsonColumnAdapter<T> implements ColumnTypeAdapter<T> {
    @Override
    public T fromCursor(Cursor cursor, String columnName) {
        return cursor.isNull(cursor.getColumnIndex(columnName)) ? null
                : JsonUtils.objectFromString(cursor.getString(cursor.getColumnIndex(columnName)), getTypeClass());
    }

    @Override
    public void toContentValues(ContentValues values, String columnName, T value) {
        values.put(columnName, value == null ? null : JsonUtils.stringFromObject(value));
    }

    /**
     * Passed to JsonUtils.objectFromString to pick the type that the column's JSON is parsed into.
     */
    protected abstract Class<T> getTypeClass();
}
