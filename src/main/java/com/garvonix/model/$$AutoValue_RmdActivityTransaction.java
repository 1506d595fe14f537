/*
 * Turns Cursor rows into RmdActivityTransaction values, one row or all rows at a time.
 * createFromCursor reads the current row's columns and builds an AutoValue_RmdActivityTransaction.
 * The date and payer columns are decoded by column adapters created on each call.
 * createListFromCursor walks every row from the first and collects one value per row.
 */
package com.garvonix.model;

import android.database.Cursor;
import com.garvonix.database.columnadapters.DateColumnAdapter;
import com.garvonix.database.columnadapters.RelatedUserSummaryColumnAdapter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

abstract class $$AutoValue_RmdActivityTransaction extends $$$AutoValue_RmdActivityTransaction {

  $$AutoValue_RmdActivityTransaction(
      String uuid,
      String type,
      Date createdAt,
      int amount,
      RelatedUserSummary payer,
      String rmdActivityUuid) {
    super(uuid, type, createdAt, amount, payer, rmdActivityUuid);
  }

  static RmdActivityTransaction createFromCursor(Cursor cursor) {
    DateColumnAdapter dateColumnAdapter = new DateColumnAdapter();
    RelatedUserSummaryColumnAdapter relatedUserSummaryColumnAdapter = new RelatedUserSummaryColumnAdapter();
    // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the named
    // column, so a query that omits any column fails here.
    String uuid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
    String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
    Date createdAt = dateColumnAdapter.fromCursor(cursor, "created_at");
    // Read with getInt, so the column is taken as a 32-bit integer.
    int amount = cursor.getInt(cursor.getColumnIndexOrThrow("amount"));
    RelatedUserSummary payer = relatedUserSummaryColumnAdapter.fromCursor(cursor, "payer");
    String rmdActivityUuid = cursor.getString(cursor.getColumnIndexOrThrow("rmd_activity_id"));
    return new AutoValue_RmdActivityTransaction(uuid, type, createdAt, amount, payer, rmdActivityUuid);
  }

  static List<RmdActivityTransaction> createListFromCursor(Cursor cursor) {
    List<RmdActivityTransaction> list = new ArrayList<>(cursor.getCount());
    // An empty cursor yields an empty list; the list is presized to getCount.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }

}
