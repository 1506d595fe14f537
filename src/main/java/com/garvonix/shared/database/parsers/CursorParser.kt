package com.garvonix.shared.database.parsers

import android.database.Cursor

/**
 * Reads one model from the cursor's current row; null when the row holds none.
 */
interface CursorParser<T> {
    fun from(cursor: Cursor): T?
}
