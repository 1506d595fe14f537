/*
 * Loads the single group linked to a given subscription group_id. It uses the provider's
 * groups/subscriptions path and adds the subscription's own id to the Group. When a row exists,
 * the cursor goes through publishProgress so that onProgressUpdate closes it on the main thread.
 * When there is no row, it is closed at once.
 */
package com.garvonix.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.garvonix.TeacherApp;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Group;

public class SingleSubscribedGroupLoader extends AsyncTask<Void, Cursor, Group>{
    private static final String GROUPS_LIST_PROJECTION = "groups.*";

    private long groupId;

    public SingleSubscribedGroupLoader(long groupId) {
        this.groupId = groupId;
    }

    @Override
    protected Group doInBackground(Void... params) {
        // The subscription's _id is aliased to subscription_id so it does not clash with the _id
        // that comes from groups.*.
        String[] projection = new String[]{
                GROUPS_LIST_PROJECTION, "subscriptions._id AS subscription_id"};
        String selection = "subscriptions.group_id"
                + "=?" + " ";

        String[] selectionArgs = new String[]{String.valueOf(groupId)};

        //sort by class_name
        String sortOrder = "groups.class_name COLLATE NOCASE";

        // Produces GROUPS_CONTENT_URI/subscriptions, the joined groups-and-subscriptions path.
        Uri groupsUri = DataProvider.GROUPS_CONTENT_URI.buildUpon()
                .appendPath("subscriptions")
                .build();

        Group group = null;
        Context context = TeacherApp.getInstance();
        Cursor cursor = context.getContentResolver().query(groupsUri, projection, selection,
                selectionArgs, sortOrder);
        // The Group is built before the cursor is published, since the cursor is closed
        // afterwards. With no matching row, the cursor is closed here and null is returned.
        if (cursor != null && cursor.moveToFirst()) {
            group = constructSubscriptionGroup(cursor);
            publishProgress(cursor);
        } else if (cursor != null) {
            cursor.close();
        }
        return group;
    }

    @Override
    protected void onProgressUpdate(Cursor... cursor) {
        // Ignores a null or empty array, a null cursor or one that is already closed.
        if (cursor != null && cursor.length > 0 && cursor[0] != null && !cursor[0].isClosed()) {
            cursor[0].close();
        }
    }

    /**
     * Sets the subscription id only when the subscription_id column exists and is not null.
     * Otherwise the Group keeps whatever value constructGroup gave it.
     */
    private Group constructSubscriptionGroup(Cursor cursor) {
        Group group = Group.constructGroup(cursor);

        int subscriptionIdColumn = cursor.getColumnIndex("subscription_id");
        if (subscriptionIdColumn != -1 && !cursor.isNull(subscriptionIdColumn)) {
            group.setSubscriptionId(cursor.getLong(subscriptionIdColumn));
        }
        return group;
    }
}
