/*
 * Turns a chat's last-message preview into a ContentValues row holding the plain text, the
 * formatted text, the creation time and the sequence number.
 */
package com.garvonix.model;

import android.content.ContentValues;
import com.garvonix.database.columnadapters.DateColumnAdapter;
import java.util.Date;

final class AutoValue_Chat_MessagePreview extends $AutoValue_Chat_MessagePreview {

  AutoValue_Chat_MessagePreview(
      String preview,
      String formattedPreview,
      Date createdAt,
      long seq) {
    super(preview, formattedPreview, createdAt, seq);
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues(4);
    DateColumnAdapter dateColumnAdapter = new DateColumnAdapter();
    values.put("preview", getPreview());
    values.put("formattedPreview", getFormattedPreview());
    // ContentValues has no put method for Date, so the column adapter writes createdAt under its
    // column key.
    dateColumnAdapter.toContentValues(values, "createdAt", getCreatedAt());
    values.put("seq", getSeq());
    return values;
  }

}
