/*
 * Helpers for ContentValues: a check that logs the key of the first null value it finds, and two
 * overloads that turn a list or an array of ContentValuable objects into a ContentValues array of
 * the same length, index by index.
 */
package com.garvonix.database;

import android.content.ContentValues;

import com.garvonix.model.ContentValuable;
import com.garvonix.utils.RmdLog;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentValueHelper {
    public final static String TAG = "ContentValueHelper";

    /**
     * Throws NullPointerException if values is null and returns true if values is empty; otherwise
     * it stops at the first null entry, logs that key and returns false.
     */
    public static boolean hasNoNullValue(final ContentValues values) {
        if (values == null) {
            throw new NullPointerException();
        }

        Set<Map.Entry<String, Object>> entries = values.valueSet();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = entry.getValue();
            if (value == null) {
                RmdLog.warn("ContentValue has a null value. Key=%s", entry.getKey());
                return false;
            }
        }
        return true;
    }

    /**
     * Index i of the result holds element i's conversion; an empty list gives an empty array, and
     * a null element throws NullPointerException.
     */
    public static ContentValues[] from(List<? extends ContentValuable> from) {
        ContentValues[] result = new ContentValues[from.size()];
        for (int i=0; i<result.length; i++) {
            result[i] = from.get(i).toContentValues();
        }
        return result;
    }

    /**
     * Works like the List overload but reads from an array; an empty array gives an empty result.
     */
    public static <A extends ContentValuable> ContentValues[] from(A[] from) {
        ContentValues[] result = new ContentValues[from.length];
        for (int i=0; i<from.length; i++) {
            result[i] = from[i].toContentValues();
        }
        return result;
    }

}
