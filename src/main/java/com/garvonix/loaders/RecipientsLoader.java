/*
 * Queries the recipients of one message through the content provider, ordered by type and then
 * name. It turns the rows into RecipientEntry objects for the caller.
 */
package com.garvonix.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.garvonix.database.DataProvider;
import com.garvonix.model.RecipientEntry;

import java.util.List;

public class RecipientsLoader extends AsyncTask<Void, Void, List<RecipientEntry>> {

    private final Context context;
    private final long messageId;
    /**
     * Asks for every recipients column plus the two extra named columns, which
     * readRecipientsFromCursor can then read by name.
     */
    private final String RECIPIENT_PROJECTION[] = {
            "recipients.*",
            "subscriber_count_of_group",
            "group_names_of_contact"
    };

    public RecipientsLoader(Context context, long messageId) {
        this.context = context;
        this.messageId = messageId;
    }

    @Override
    protected List<RecipientEntry> doInBackground(Void... voids) {
        // For messageId 42 this builds MESSAGES_CONTENT_URI/42/recipients, the nested path the
        // provider is queried on.
        Uri uri = DataProvider.MESSAGES_CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(messageId))
                .appendPath("recipients")
                .build();
        // The sort string "type,name" orders by type first, then by name within each type.
        Cursor cursor = context.getContentResolver().query(uri, RECIPIENT_PROJECTION,
                null, null, "type,name");

        List<RecipientEntry> recipients = RecipientEntry.readRecipientsFromCursor(cursor);
        return recipients;
    }
}
