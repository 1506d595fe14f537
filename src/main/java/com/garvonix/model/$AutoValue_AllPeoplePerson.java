/*
 * Maps Cursor rows to AllPeoplePerson values. createFromCursor reads the id, sort key, query key
 * and an adapter-decoded user from the current row, and createListFromCursor applies it to every
 * row in order.
 */
package com.garvonix.model;

import android.database.Cursor;

import com.garvonix.database.columnadapters.RelatedUserColumnAdapter;

import java.util.ArrayList;
import java.util.List;

abstract class $AutoValue_AllPeoplePerson extends $$AutoValue_AllPeoplePerson {

  $AutoValue_AllPeoplePerson(
      long id,
      String sortKey,
      String queryKey,
      RelatedUser user) {
    super(id, sortKey, queryKey, user);
  }

  static AllPeoplePerson createFromCursor(Cursor cursor) {
    RelatedUserColumnAdapter relatedUserColumnAdapter = new RelatedUserColumnAdapter();
    // Column names must match the query exactly; a missing one throws IllegalArgumentException.
    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    String sortKey = cursor.getString(cursor.getColumnIndexOrThrow("sort_key"));
    String queryKey = cursor.getString(cursor.getColumnIndexOrThrow("query_key"));
    RelatedUser user = relatedUserColumnAdapter.fromCursor(cursor, "user");
    return new AutoValue_AllPeoplePerson(id, sortKey, queryKey, user);
  }

  static List<AllPeoplePerson> createListFromCursor(Cursor cursor) {
    List<AllPeoplePerson> list = new ArrayList<>(cursor.getCount());
    // Starts at the first row whatever the cursor's position was, and returns an empty list when
    // there are no rows.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }
}
