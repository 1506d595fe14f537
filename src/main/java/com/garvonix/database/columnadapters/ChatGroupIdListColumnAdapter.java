/*
 * Stores a list of chat group ids in one text column as comma-joined numbers and rebuilds the list
 * on read. A null list is written as SQL NULL and read back as null. An empty list is written as
 * an empty string, which splits back into an empty list.
 */
package com.garvonix.database.columnadapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.gabrielittner.auto.value.cursor.ColumnTypeAdapter;
import com.garvonix.model.Chat;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupIdListColumnAdapter implements ColumnTypeAdapter<List<Chat.GroupId>> {
    @Override
    public List<Chat.GroupId> fromCursor(Cursor cursor, String columnName) {
        List<Chat.GroupId> groupSummaries;
        if (cursor.isNull(cursor.getColumnIndex(columnName))) {
            groupSummaries = null;
        } else {
            // For example "12,7" splits into two ids, 12 and 7. Long.valueOf throws
            // NumberFormatException on any part that is not a number.
            String[] groupIds = TextUtils.split(cursor.getString(cursor.getColumnIndex(columnName)), ",");
            groupSummaries = new ArrayList<>(groupIds.length);
            for (String id : groupIds) {
                groupSummaries.add(Chat.GroupId.builder().setId(Long.valueOf(id)).build());
            }
        }
        return groupSummaries;
    }

    @Override
    public void toContentValues(ContentValues values, String columnName, List<Chat.GroupId> value) {
        if (value == null) {
            values.put(columnName, (String) null);
        } else {
            StringBuilder groupSummariesString = new StringBuilder();
            for (int i = 0, groupSummariesSize = value.size(); i < groupSummariesSize; i++) {
                groupSummariesString.append(value.get(i).getId());
                // The comma goes only between items, so ids 12 and 7 give "12,7" with no trailing
                // separator, which is the form the split in fromCursor expects.
                if (i != groupSummariesSize - 1) {
                    groupSummariesString.append(',');
                }
            }
            values.put(columnName, groupSummariesString.toString());
        }
    }
}
