/*
 * Loads, off the main thread, the groups whose owner_id matches the current user's id, sorted by
 * class name ignoring case, and returns them as a list for the subclass. The cursor is read fully
 * before it is published, so that onProgressUpdate can close it on the main thread.
 */
package com.garvonix.loaders;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;

import com.garvonix.TeacherApp;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Group;
import com.garvonix.utils.UserUtils;

import java.util.List;

public abstract class AllOwnedGroupsLoader extends AsyncTask<Void, Cursor, List<Group>> {

    @Override
    protected List<Group> doInBackground(Void... params) {
        ContentResolver resolver = TeacherApp.getInstance().getContentResolver();
        String selection = "owner_id=?";
        String[] selectionArgs = new String[]{UserUtils.getUserIdAsString()};
        String sortOrder = "groups.class_name COLLATE NOCASE";
        Cursor cursor = resolver.query(DataProvider.GROUPS_CONTENT_URI, null,
                selection, selectionArgs, sortOrder);
        List<Group> groups = Group.constructGroups(cursor);
        // Runs only after constructGroups has read the rows, because closing the cursor earlier
        // would leave nothing to read.
        publishProgress(cursor);
        return groups;
    }

    @Override
    protected void onProgressUpdate(Cursor... cursor) {
        // Skips a null or empty varargs array, a null cursor or one that is already closed, so a
        // failed query never throws here.
        if (cursor != null && cursor.length > 0 && cursor[0] != null && !cursor[0].isClosed()) {
            cursor[0].close();
        }
    }

}
