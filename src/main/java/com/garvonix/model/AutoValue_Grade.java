/*
 * Reads and writes a grade's code, name and short name as database rows through Android Cursor and
 * ContentValues, and as Parcel data, building each value through the $$$AutoValue_Grade
 * constructor.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class AutoValue_Grade extends $$$AutoValue_Grade {

  AutoValue_Grade(
      String code,
      String name,
      String shortName) {
    super(code, name, shortName);
  }

  static AutoValue_Grade createFromCursor(Cursor cursor) {
    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent; the three
    // column keys match those written by toContentValues.
    String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    String shortName = cursor.getString(cursor.getColumnIndexOrThrow("short_name"));
    return new AutoValue_Grade(code, name, shortName);
  }

  static List<Grade> createListFromCursor(Cursor cursor) {
    List<Grade> result = new ArrayList<>();
    if (cursor == null) {
      return result;
    }
    // Reads from the cursor's current position onward, so a cursor still positioned before its
    // first row yields every row; a null cursor gives an empty list.
    while (cursor.moveToNext()) {
      result.add(createFromCursor(cursor));
    }
    return result;
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues(3);
    values.put("code", getCode());
    values.put("name", getName());
    values.put("short_name", getShortName());
    return values;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the read order in createFromParcel, because the parcel holds the
    // three strings untagged.
    dest.writeString(getCode());
    dest.writeString(getName());
    dest.writeString(getShortName());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_Grade> CREATOR
      = new Parcelable.Creator<AutoValue_Grade>() {

    @Override
    public AutoValue_Grade createFromParcel(Parcel in) {
      return new AutoValue_Grade(
          in.readString(),
          in.readString(),
          in.readString());
    }

    @Override
    public AutoValue_Grade[] newArray(int size) {
      return new AutoValue_Grade[size];
    }
  };

}
