/*
 * Maps a language's code, name and int priority to and from database rows under language_code,
 * language_name and language_priority, and to and from a Parcel, passing the values to the
 * $$$AutoValue_Settings_Language constructor.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class AutoValue_Settings_Language extends $$$AutoValue_Settings_Language {

  AutoValue_Settings_Language(
      String code,
      String language,
      int priority) {
    super(code, language, priority);
  }

  static AutoValue_Settings_Language createFromCursor(Cursor cursor) {
    String code = cursor.getString(cursor.getColumnIndexOrThrow("language_code"));
    String language = cursor.getString(cursor.getColumnIndexOrThrow("language_name"));
    // Each getColumnIndexOrThrow call throws IllegalArgumentException when the cursor lacks that
    // column, so a query must select all three.
    int priority = cursor.getInt(cursor.getColumnIndexOrThrow("language_priority"));
    return new AutoValue_Settings_Language(code, language, priority);
  }

  static List<Settings.Language> createListFromCursor(Cursor cursor) {
    List<Settings.Language> result = new ArrayList<>();
    if (cursor == null) {
      return result;
    }
    // Starts at the cursor's current position, so a cursor still before its first row yields every
    // row; a null cursor gives an empty list.
    while (cursor.moveToNext()) {
      result.add(createFromCursor(cursor));
    }
    return result;
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues(3);
    values.put("language_code", getCode());
    values.put("language_name", getLanguage());
    // The int priority is autoboxed by put, and it is stored under the same key that
    // createFromCursor reads with getInt.
    values.put("language_priority", getPriority());
    return values;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getCode());
    dest.writeString(getLanguage());
    // Two strings, then an int: createFromParcel must call readString, readString, readInt in
    // exactly this order or the fields shift.
    dest.writeInt(getPriority());
  }

  @Override
  public int describeContents() {
    // 0 declares that the parcel written by writeToParcel carries no file descriptors.
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_Settings_Language> CREATOR
      = new Parcelable.Creator<AutoValue_Settings_Language>() {

    @Override
    public AutoValue_Settings_Language createFromParcel(Parcel in) {
      return new AutoValue_Settings_Language(
          in.readString(),
          in.readString(),
          in.readInt());
    }

    @Override
    public AutoValue_Settings_Language[] newArray(int size) {
      return new AutoValue_Settings_Language[size];
    }
  };

}
