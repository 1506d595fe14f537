/*
 * Builds Chat.MemberAvatar values (a color and initials) from cursor rows; createListFromCursor
 * steps through the rows and hands each one to createFromCursor, which reads only the current row.
 */
package com.garvonix.model;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;

abstract class $AutoValue_Chat_MemberAvatar extends $$AutoValue_Chat_MemberAvatar {

  $AutoValue_Chat_MemberAvatar(
      String color,
      String initials) {
    super(color, initials);
  }

  static Chat.MemberAvatar createFromCursor(Cursor cursor) {
    // Columns are found by name, so their order in the query does not matter.
    String color = cursor.getString(cursor.getColumnIndexOrThrow("color"));
    String initials = cursor.getString(cursor.getColumnIndexOrThrow("initials"));
    return new AutoValue_Chat_MemberAvatar(color, initials);
  }

  static List<Chat.MemberAvatar> createListFromCursor(Cursor cursor) {
    List<Chat.MemberAvatar> list = new ArrayList<>(cursor.getCount());
    // Starts from the first row whatever the cursor's earlier position, and does not close the
    // cursor.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }

}
