/*
 * Maps Android Cursor rows into QuickAction values by reading the id, group id, index and uid
 * columns directly and decoding the action_data column into a map through
 * QuickActionColumnAdapter.
 */
package com.garvonix.model;

import android.database.Cursor;

import com.garvonix.database.columnadapters.QuickActionColumnAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class $AutoValue_QuickAction extends $$AutoValue_QuickAction {

  $AutoValue_QuickAction(
      String uuid,
      Long groupId,
      Integer index,
      String uid,
      Map<String, Object> data) {
    super(uuid, groupId, index, uid, data);
  }

  static QuickAction createFromCursor(Cursor cursor) {
    QuickActionColumnAdapter quickActionColumnAdapter = new QuickActionColumnAdapter();
    // getColumnIndexOrThrow throws if a column name is absent, so the query must select all five
    // columns.
    String uuid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
    Long groupId = cursor.getLong(cursor.getColumnIndexOrThrow("group_id"));
    Integer index = cursor.getInt(cursor.getColumnIndexOrThrow("action_index"));
    String uid = cursor.getString(cursor.getColumnIndexOrThrow("action_uid"));
    Map<String, Object> data = quickActionColumnAdapter.fromCursor(cursor, "action_data");
    return new AutoValue_QuickAction(uuid, groupId, index, uid, data);
  }

  static List<QuickAction> createListFromCursor(Cursor cursor) {
    List<QuickAction> list = new ArrayList<>(cursor.getCount());
    // Starts from the first row whatever the cursor's current position; an empty cursor makes
    // moveToFirst return false and yields an empty list.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }
}
