/*
 * Stores a Date as epoch milliseconds in an integer column and rebuilds it on read. Null maps to
 * SQL NULL in both directions.
 */
package com.garvonix.database.columnadapters;

import android.content.ContentValues;
import android.database.Cursor;

import com.gabrielittner.auto.value.cursor.ColumnTypeAdapter;

import java.util.Date;

public class DateColumnAdapter implements ColumnTypeAdapter<Date> {
    @Override
    public Date fromCursor(Cursor cursor, String columnName) {
        return cursor.isNull(cursor.getColumnIndex(columnName)) ? null : new Date(cursor.getLong(cursor.getColumnIndex(columnName)));
    }

    @Override
    public void toContentValues(ContentValues values, String columnName, Date value) {
        // getTime gives milliseconds since the epoch, for example 1000 for one second after it,
        // which fromCursor passes straight back to the Date constructor.
        values.put(columnName, value == null ? null : value.getTime());
    }
}
