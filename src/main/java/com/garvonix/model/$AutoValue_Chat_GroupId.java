/*
 * Builds Chat.GroupId values from cursor rows; the list method calls the single-row method once
 * for each row.
 */
package com.garvonix.model;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;

abstract class $AutoValue_Chat_GroupId extends $$AutoValue_Chat_GroupId {

  $AutoValue_Chat_GroupId(
      long id) {
    super(id);
  }

  static Chat.GroupId createFromCursor(Cursor cursor) {
    // Throws IllegalArgumentException when the result has no id column.
    long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
    return new AutoValue_Chat_GroupId(id);
  }

  static List<Chat.GroupId> createListFromCursor(Cursor cursor) {
    List<Chat.GroupId> list = new ArrayList<>(cursor.getCount());
    // An empty cursor gives an empty list.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }

}
