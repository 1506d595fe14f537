/*
 * Fetches one message by id through the content provider and turns its first row into a Message.
 * The cursor goes to publishProgress before it is read. The subclass must supply onPostExecute to
 * receive the result, which may be null.
 */
package com.garvonix.loaders;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.garvonix.TeacherApp;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Message;

public abstract class SingleMessageLoader extends AsyncTask<Void, Cursor, Message> {

    private long messageId;

    /**
     * The boxed Long is unboxed here, so a null argument throws NullPointerException.
     */
    public SingleMessageLoader(Long messageId) {
        this.messageId = messageId;
    }

    @Override
    protected Message doInBackground(Void... params) {
        Message message = null;

        // A negative id skips the query entirely and yields null.
        if (messageId >= 0) {
            ContentResolver resolver = TeacherApp.getInstance().getContentResolver();
            Uri uri = ContentUris.withAppendedId(DataProvider.MESSAGES_CONTENT_URI, messageId);
            Cursor cursor = resolver.query(uri, null, null, null, null);
            publishProgress(cursor);
            message = constructMessage(cursor);
        }

        return message;
    }

    private Message constructMessage(Cursor cursor) {
        Message message = null;

        // Returns null when the cursor is null, already closed or has no rows; otherwise it builds
        // the Message from the first row only.
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                message = Message.constructFromCursor(cursor);
            }
        }

        return message;
    }

    /**
     * Subclasses must handle a null message, which comes from a negative id or a missing row.
     */
    @Override
    protected abstract void onPostExecute(Message message);
}
