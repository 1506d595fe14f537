/*
 * Parcel form of a selection item holding a title, an optional string and a nested Parcelable.
 * writeToParcel and CREATOR must handle the same three values in the same order, or reads shift
 * onto the wrong data.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SingleSelectionItem<T extends Parcelable> extends $AutoValue_SingleSelectionItem<T> {

  AutoValue_SingleSelectionItem(
      String title,
      String stringData,
      T parcelableData) {
    super(title, stringData, parcelableData);
  }

  public static final Creator<AutoValue_SingleSelectionItem> CREATOR = new Creator<AutoValue_SingleSelectionItem>() {
    @Override
    public AutoValue_SingleSelectionItem createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so the title is read first, then the null flag and
      // the string, then the nested Parcelable, matching the write order.
      return new AutoValue_SingleSelectionItem<>(
          in.readString(),
          in.readInt() == 0 ? in.readString() : null, in.readParcelable(AutoValue_SingleSelectionItem.class.getClassLoader())
          );
    }

    @Override
    public AutoValue_SingleSelectionItem[] newArray(int i) {
      return new AutoValue_SingleSelectionItem[i];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getTitle());
    // Writes 1 for a null string, or 0 followed by the text; the reader takes 0 to mean a string
    // follows.
    if (getStringData() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getStringData());
    }
    dest.writeParcelable(getParcelableData(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
