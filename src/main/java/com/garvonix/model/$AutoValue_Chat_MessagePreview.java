/*
 * Builds Chat.MessagePreview values from cursor rows: the text, the formatted text, the creation
 * date and the sequence number. createFromCursor reads the current row and passes the date through
 * DateColumnAdapter; createListFromCursor applies it to each row in cursor order.
 */
package com.garvonix.model;

import android.database.Cursor;
import com.garvonix.database.columnadapters.DateColumnAdapter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

abstract class $AutoValue_Chat_MessagePreview extends $$AutoValue_Chat_MessagePreview {

  $AutoValue_Chat_MessagePreview(
      String preview,
      String formattedPreview,
      Date createdAt,
      long seq) {
    super(preview, formattedPreview, createdAt, seq);
  }

  static Chat.MessagePreview createFromCursor(Cursor cursor) {
    // A new adapter is made for each row, so reading n rows makes n adapters.
    DateColumnAdapter dateColumnAdapter = new DateColumnAdapter();
    String preview = cursor.getString(cursor.getColumnIndexOrThrow("preview"));
    String formattedPreview = cursor.getString(cursor.getColumnIndexOrThrow("formattedPreview"));
    Date createdAt = dateColumnAdapter.fromCursor(cursor, "createdAt");
    long seq = cursor.getLong(cursor.getColumnIndexOrThrow("seq"));
    return new AutoValue_Chat_MessagePreview(preview, formattedPreview, createdAt, seq);
  }

  static List<Chat.MessagePreview> createListFromCursor(Cursor cursor) {
    // Sized to getCount() so adding every row needs no regrowth; an empty cursor gives an empty
    // list.
    List<Chat.MessagePreview> list = new ArrayList<>(cursor.getCount());
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }

}
