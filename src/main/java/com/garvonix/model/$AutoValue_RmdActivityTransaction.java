/*
 * Extends the transaction value by forwarding its six values to the superclass. It adds a
 * conversion into Android ContentValues for a database row, with the creation date and the payer
 * summary written through column adapters and the remaining values put directly.
 */
package com.garvonix.model;

import android.content.ContentValues;
import com.garvonix.database.columnadapters.DateColumnAdapter;
import com.garvonix.database.columnadapters.RelatedUserSummaryColumnAdapter;
import java.util.Date;

abstract class $AutoValue_RmdActivityTransaction extends $$AutoValue_RmdActivityTransaction {

  $AutoValue_RmdActivityTransaction(
      String uuid,
      String type,
      Date createdAt,
      int amount,
      RelatedUserSummary payer,
      String rmdActivityUuid) {
    super(uuid, type, createdAt, amount, payer, rmdActivityUuid);
  }

  @Override
  public ContentValues toContentValues() {
    // Six entries are written: "_id", "type", "created_at", "amount", "payer" and
    // "rmd_activity_id".
    ContentValues values = new ContentValues(6);
    DateColumnAdapter dateColumnAdapter = new DateColumnAdapter();
    RelatedUserSummaryColumnAdapter relatedUserSummaryColumnAdapter = new RelatedUserSummaryColumnAdapter();
    values.put("_id", getUuid());
    values.put("type", getType());
    dateColumnAdapter.toContentValues(values, "created_at", getCreatedAt());
    // The int amount is boxed and stored as an Integer column value.
    values.put("amount", getAmount());
    relatedUserSummaryColumnAdapter.toContentValues(values, "payer", getPayer());
    values.put("rmd_activity_id", getRmdActivityUuid());
    return values;
  }

}
