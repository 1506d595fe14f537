/*
 * Extends the recipient value by forwarding its six values to the superclass. It adds a conversion
 * that writes the values into Android ContentValues for a database row, turning the date and the
 * user summary into column form through their column adapters.
 */
package com.garvonix.model;

import android.content.ContentValues;
import com.garvonix.database.columnadapters.DateColumnAdapter;
import com.garvonix.database.columnadapters.RelatedUserSummaryColumnAdapter;
import java.util.Date;

abstract class $AutoValue_RmdActivityRecipient extends $$AutoValue_RmdActivityRecipient {

  $AutoValue_RmdActivityRecipient(
      String uuid,
      Date createdAt,
      String rmdActivityUuid,
      String attendance,
      boolean paid,
      RelatedUserSummary user) {
    super(uuid, createdAt, rmdActivityUuid, attendance, paid, user);
  }

  @Override
  public ContentValues toContentValues() {
    // The capacity of 6 matches the six columns written below. The ID goes into "_id" and the
    // activity reference into "rmd_activity_id".
    ContentValues values = new ContentValues(6);
    // New adapter instances are created on each call, so nothing is shared between conversions.
    DateColumnAdapter dateColumnAdapter = new DateColumnAdapter();
    RelatedUserSummaryColumnAdapter relatedUserSummaryColumnAdapter = new RelatedUserSummaryColumnAdapter();
    values.put("_id", getUuid());
    dateColumnAdapter.toContentValues(values, "created_at", getCreatedAt());
    values.put("rmd_activity_id", getRmdActivityUuid());
    values.put("attendance", getAttendance());
    // The primitive boolean is stored through ContentValues.put(String, Boolean).
    values.put("paid", isPaid());
    relatedUserSummaryColumnAdapter.toContentValues(values, "user", getUser());
    return values;
  }

}
