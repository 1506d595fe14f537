/*
 * Builds Chat.OfficeHoursOwner values, each an id and a name, from cursor rows, one per row
 * through createFromCursor.
 */
package com.garvonix.model;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;

abstract class $AutoValue_Chat_OfficeHoursOwner extends $$AutoValue_Chat_OfficeHoursOwner {

  $AutoValue_Chat_OfficeHoursOwner(
      long id,
      String name) {
    super(id, name);
  }

  static Chat.OfficeHoursOwner createFromCursor(Cursor cursor) {
    long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
    // Columns are found by name; a result without an id or name column throws
    // IllegalArgumentException.
    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    return new AutoValue_Chat_OfficeHoursOwner(id, name);
  }

  static List<Chat.OfficeHoursOwner> createListFromCursor(Cursor cursor) {
    List<Chat.OfficeHoursOwner> list = new ArrayList<>(cursor.getCount());
    // moveToFirst restarts from the top whatever the earlier position, and the cursor is left
    // open.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }

}
