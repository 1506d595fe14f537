/*
 * Builds AllPeoplePerson values from a database cursor, one per row, reading the _id, query_key
 * and sort_key columns directly and the user column through RelatedUserColumnAdapter.
 */
package com.garvonix.shared.models;

import android.database.Cursor;

import com.garvonix.columnadapters.RelatedUserColumnAdapter;
import com.garvonix.models.RelatedUser;

import java.util.ArrayList;
import java.util.List;

abstract class $AutoValue_AllPeoplePerson extends $$AutoValue_AllPeoplePerson {

  $AutoValue_AllPeoplePerson(
      long id,
      String queryKey,
      String sortKey,
      RelatedUser user) {
    super(user, sortKey, queryKey, id);
  }

  static AllPeoplePerson createFromCursor(Cursor cursor) {
    RelatedUserColumnAdapter relatedUserColumnAdapter = new RelatedUserColumnAdapter();
    // getColumnIndexOrThrow fails with IllegalArgumentException when a column is absent; a null
    // query_key or sort_key value gets through here and throws at the null checks of the field
    // constructor.
    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    String queryKey = cursor.getString(cursor.getColumnIndexOrThrow("query_key"));
    String sortKey = cursor.getString(cursor.getColumnIndexOrThrow("sort_key"));
    RelatedUser user = relatedUserColumnAdapter.fromCursor(cursor, "user");
    return new AutoValue_AllPeoplePerson(id, queryKey, sortKey, user);
  }

  static List<AllPeoplePerson> createListFromCursor(Cursor cursor) {
    List<AllPeoplePerson> list = new ArrayList<>(cursor.getCount());
    // Starts from the first row whatever the cursor's earlier position, and leaves the cursor past
    // the last row; an empty cursor yields an empty list.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }
}
