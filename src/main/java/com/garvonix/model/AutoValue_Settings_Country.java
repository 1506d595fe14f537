/*
 * Maps a country's code and name to and from database rows under the keys country_code and
 * country_name, and to and from a Parcel, building values through the
 * $$$AutoValue_Settings_Country constructor.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class AutoValue_Settings_Country extends $$$AutoValue_Settings_Country {

  AutoValue_Settings_Country(
      String code,
      String name) {
    super(code, name);
  }

  static AutoValue_Settings_Country createFromCursor(Cursor cursor) {
    String code = cursor.getString(cursor.getColumnIndexOrThrow("country_code"));
    String name = cursor.getString(cursor.getColumnIndexOrThrow("country_name"));
    return new AutoValue_Settings_Country(code, name);
  }

  /**
   * A null cursor yields an empty list; otherwise rows are read from the current position until
   * moveToNext returns false.
   */
  static List<Settings.Country> createListFromCursor(Cursor cursor) {
    List<Settings.Country> result = new ArrayList<>();
    if (cursor == null) {
      return result;
    }
    while (cursor.moveToNext()) {
      result.add(createFromCursor(cursor));
    }
    return result;
  }

  @Override
  public ContentValues toContentValues() {
    // Capacity 2 matches the two columns put, and the keys are the same ones createFromCursor
    // reads, so a stored row can be read back into a country.
    ContentValues values = new ContentValues(2);
    values.put("country_code", getCode());
    values.put("country_name", getName());
    return values;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Code is written before name, which is the order createFromParcel reads them back.
    dest.writeString(getCode());
    dest.writeString(getName());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_Settings_Country> CREATOR
      = new Parcelable.Creator<AutoValue_Settings_Country>() {

    @Override
    public AutoValue_Settings_Country createFromParcel(Parcel in) {
      return new AutoValue_Settings_Country(
          in.readString(),
          in.readString());
    }

    @Override
    public AutoValue_Settings_Country[] newArray(int size) {
      return new AutoValue_Settings_Country[size];
    }
  };

}
