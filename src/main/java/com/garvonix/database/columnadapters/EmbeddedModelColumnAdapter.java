/*
 * Maps a model that is stored inside its parent row as a set of columns whose names share a
 * prefix. On write, the model's own ContentValues are copied into the parent's, each key prefixed
 * with the field name and an underscore. On read, the current row's non-null columns with that
 * prefix lose the prefix and go into a one-row in-memory cursor, which the subclass's create turns
 * into the model. The static helpers do the prefixing and splitting and can also be called on
 * their own.
 */
package com.garvonix.database.columnadapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.gabrielittner.auto.value.cursor.ColumnTypeAdapter;
import com.garvonix.model.ContentValuable;

import java.util.ArrayList;
import java.util.List;

public abstract class EmbeddedModelColumnAdapter<T extends ContentValuable> implements ColumnTypeAdapter<T> {
    @Override
    public T fromCursor(Cursor cursor, String fieldName) {
        Cursor subCursor = getSubCursor(cursor, getPrefix(fieldName));
        try {
            // If every prefixed column is null or absent, the sub-cursor has no columns, so null
            // is returned instead of a model built from nothing.
            if ((subCursor.getColumnCount() > 0) && subCursor.moveToFirst()) {
                return create(subCursor);
            }
        } finally {
            // The sub-cursor is closed on every path, including when create throws.
            subCursor.close();
        }
        return null;
    }

    @Override
    public void toContentValues(ContentValues values, String fieldName, T value) {
        // A null value adds no columns at all, so the prefixed keys are absent from the
        // ContentValues, unlike the single-column adapters, which put an explicit null.
        if (value != null) {
            mergeContentValuesWithPrefix(values, value.toContentValues(), getPrefix(fieldName));
        }
    }

    protected abstract T create(Cursor cursor);

    public static String getPrefix(String fieldName) {
        // For the field name "avatar" the prefix is "avatar_", so the column "avatar_url" maps to
        // the key "url".
        return fieldName + "_";
    }

    public static Cursor getSubCursor(Cursor mainCursor, String prefix) {
        int prefixSize = prefix.length();
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String colName : mainCursor.getColumnNames()) {
            // Reads the row the main cursor currently points at, so the caller must have
            // positioned it first; the getters below rely on the same position.
            int valueType = mainCursor.getType(mainCursor.getColumnIndex(colName));
            // Null columns are skipped, so the sub-cursor lists only the columns that hold a value
            // in this row.
            if (colName.startsWith(prefix) && valueType != Cursor.FIELD_TYPE_NULL) {
                // With the prefix "avatar_" (length 7), the column "avatar_url" becomes "url".
                names.add(colName.substring(prefixSize));
                switch (valueType) {
                    case Cursor.FIELD_TYPE_INTEGER: {
                        values.add(mainCursor.getLong(mainCursor.getColumnIndex(colName)));
                        break;
                    }
                    case Cursor.FIELD_TYPE_FLOAT: {
                        values.add(mainCursor.getDouble(mainCursor.getColumnIndex(colName)));
                        break;
                    }
                    case Cursor.FIELD_TYPE_STRING: {
                        values.add(mainCursor.getString(mainCursor.getColumnIndex(colName)));
                        break;
                    }
                    case Cursor.FIELD_TYPE_BLOB: {
                        values.add(mainCursor.getBlob(mainCursor.getColumnIndex(colName)));
                        break;
                    }
                    default: {
                        throw new IllegalArgumentException("Unsupported cursor data type: " + mainCursor.getType(mainCursor.getColumnIndex(colName)));
                    }
                }
            }
        }
        // The sub-cursor always has exactly one row, and names and values line up because each
        // name is added together with its value.
        MatrixCursor subCursor = new MatrixCursor(names.toArray(new String[names.size()]));
        subCursor.addRow(values.toArray());
        return subCursor;
    }

    public static void mergeContentValuesWithPrefix(ContentValues cv, ContentValues toMerge, String prefix) {
        Object value;
        String finalKey;
        // Each entry is copied under its prefixed key through the typed put that matches its
        // runtime class. An entry whose value is null or of another class is not copied.
        for (String key : toMerge.keySet()) {
            value = toMerge.get(key);
            finalKey = prefix + key;
            if (value instanceof String) {
                cv.put(finalKey, (String) value);
            } else if (value instanceof Integer) {
                cv.put(finalKey, (Integer) value);
            } else if (value instanceof Long) {
                cv.put(finalKey, (Long) value);
            } else if (value instanceof Boolean) {
                cv.put(finalKey, (Boolean) value);
            } else if (value instanceof Byte) {
                cv.put(finalKey, (Byte) value);
            } else if (value instanceof Double) {
                cv.put(finalKey, (Double) value);
            } else if (value instanceof Short) {
                cv.put(finalKey, (Short) value);
            } else if (value instanceof Float) {
                cv.put(finalKey, (Float) value);
            } else if (value instanceof byte[]) {
                cv.put(finalKey, (byte[]) value);
            }
        }
    }
}
