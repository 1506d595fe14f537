package com.garvonix.loaders;

import android.database.Cursor;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.garvonix.utils.Crash;

/**
 *
 * Helper class that queries the DB to retrieve a Cursor
 * which it passes to a method that simplifies the Cursor
 * into a model object T
 *
 */
public abstract class BaseDbLoader<T> extends BaseLoader<T> {

    /**
     * load() closes the returned cursor, so implementations must not keep it or share it.
     */
    @WorkerThread
    protected abstract @Nullable Cursor queryDB();

    @WorkerThread
    protected abstract @Nullable T parseCursor(Cursor c);

    /**
     * Always closes the cursor, even if parseCursor throws. A null cursor is reported through
     * Crash, marked as a load error, and yields null.
     */
    @Override
    @WorkerThread
    protected @Nullable T load() {
        Cursor cursor = queryDB();
        Crash.assertNotNull(cursor);

        if (null == cursor) {
            setLoadError();
            return null;
        }

        T model;
        try {
            model = parseCursor(cursor);
        } finally {
            if (!cursor.isClosed())
                cursor.close();
        }

        return model;
    }
}
