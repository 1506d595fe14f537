/*
 * Loads one subscriber by id from the subscribers provider. It maps the first row's _id, name and
 * mediums columns into a Subscriber. The cursor is read before it is published, so
 * onProgressUpdate can close it on the main thread. A negative id, or no row, gives null.
 */
package com.garvonix.loaders;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.garvonix.TeacherApp;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Medium;
import com.garvonix.model.Subscriber;
import com.garvonix.utils.CommonUtils;

import java.util.List;

public class SingleSubscriberLoader extends AsyncTask<Void, Cursor, Subscriber>{

    private final long subscriberId;

    public SingleSubscriberLoader(long subscriberId) {
        this.subscriberId = subscriberId;
    }

    @Override
    protected Subscriber doInBackground(Void... params) {
        Subscriber subscriber = null;

        // Negative ids skip the query and return null.
        if (subscriberId >= 0) {

            Uri uri = ContentUris.withAppendedId(DataProvider.SUBSCRIBERS_CONTENT_URI,
                    subscriberId);

            Cursor cursor;
            Context context = TeacherApp.getInstance();
            cursor = context.getContentResolver().query(uri, null, null, null, null);

            // The cursor must be read before publishProgress, because the cursor is closed on the
            // main thread once it is published.
            subscriber = constructSubscriber(cursor);
            publishProgress(cursor);
        }

        return subscriber;
    }

    @Override
    protected void onProgressUpdate(Cursor... cursor) {
        // Guards against a null or empty array, a null cursor and one that is already closed.
        if (cursor != null && cursor.length > 0 && cursor[0] != null && !cursor[0].isClosed()) {
            cursor[0].close();
        }
    }

    /**
     * Returns null for a null, closed or empty cursor. Otherwise only the first row is mapped, and
     * the mediums string is turned into a list by CommonUtils.stringAsMediumList.
     */
    private static Subscriber constructSubscriber(Cursor cursor) {
        Subscriber subscriber = null;

        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                subscriber = new Subscriber();
                subscriber.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                subscriber.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                String mediumStr = cursor.getString(cursor
                        .getColumnIndex("mediums"));
                List<Medium> mediums = CommonUtils.stringAsMediumList(mediumStr);
                subscriber.setMediums(mediums);
            }
        }

        return subscriber;
    }
}
