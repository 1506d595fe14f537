/*
 * Turns every row of a cursor into a list by applying the subclass's single-row parser, from, to
 * each row.
 */
package com.garvonix.database.parsers;

import android.database.Cursor;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class CursorParser<T> {
    public abstract T from(Cursor cursor);

    public @NonNull List<T> all(@NonNull Cursor cursor) {
        List<T> retval = new ArrayList<>();
        // Starts at the first row whatever the cursor's position. On an empty cursor isAfterLast
        // is true at once, so the result is an empty list. The cursor is left past the last row
        // and is not closed.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            T item = from(cursor);
            // Rows for which from returns null are skipped, so the list can be shorter than the
            // row count.
            if (item != null) {
                retval.add(item);
            }
            cursor.moveToNext();
        }
        return retval;
    }
}
