/*
 * Builds RmdActivityRecipient values from the rows of an Android Cursor. createFromCursor reads
 * six columns of the cursor's current row and passes them to the concrete
 * AutoValue_RmdActivityRecipient. The date and user columns go through column adapter objects, and
 * the other columns are read directly. createListFromCursor moves the cursor and calls
 * createFromCursor once per row.
 */
package com.garvonix.model;

import android.database.Cursor;
import com.garvonix.database.columnadapters.DateColumnAdapter;
import com.garvonix.database.columnadapters.RelatedUserSummaryColumnAdapter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

abstract class $$AutoValue_RmdActivityRecipient extends $$$AutoValue_RmdActivityRecipient {

  $$AutoValue_RmdActivityRecipient(
      String uuid,
      Date createdAt,
      String rmdActivityUuid,
      String attendance,
      boolean paid,
      RelatedUserSummary user) {
    super(uuid, createdAt, rmdActivityUuid, attendance, paid, user);
  }

  /**
   * Reads only the current row and never moves the cursor, so the caller must position it first.
   */
  static RmdActivityRecipient createFromCursor(Cursor cursor) {
    DateColumnAdapter dateColumnAdapter = new DateColumnAdapter();
    RelatedUserSummaryColumnAdapter relatedUserSummaryColumnAdapter = new RelatedUserSummaryColumnAdapter();
    String uuid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
    Date createdAt = dateColumnAdapter.fromCursor(cursor, "created_at");
    String rmdActivityUuid = cursor.getString(cursor.getColumnIndexOrThrow("rmd_activity_id"));
    String attendance = cursor.getString(cursor.getColumnIndexOrThrow("attendance"));
    // Only a stored 1 becomes true; 0 or any other integer reads as false.
    boolean paid = cursor.getInt(cursor.getColumnIndexOrThrow("paid")) == 1;
    RelatedUserSummary user = relatedUserSummaryColumnAdapter.fromCursor(cursor, "user");
    return new AutoValue_RmdActivityRecipient(uuid, createdAt, rmdActivityUuid, attendance, paid, user);
  }

  static List<RmdActivityRecipient> createListFromCursor(Cursor cursor) {
    List<RmdActivityRecipient> list = new ArrayList<>(cursor.getCount());
    // On an empty cursor moveToFirst returns false, so an empty list comes back; otherwise the
    // cursor ends past its last row.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }

}
