/*
 * Adds Parcel support to SingleSelectionItem. writeToParcel writes the title, then a presence flag
 * followed by stringData when present, then the payload, and CREATOR reads them back in the same
 * order.
 */
package com.garvonix.shared.models;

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
      // Java evaluates arguments left to right, which keeps the reads in write order; flag 0 means
      // a string follows, so a null stringData reads as flag 1 and no string is consumed.
      return new AutoValue_SingleSelectionItem<>(
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readParcelable(SingleSelectionItem.class.getClassLoader()));
    }

    @Override
    public AutoValue_SingleSelectionItem[] newArray(int size) {
      return new AutoValue_SingleSelectionItem[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getTitle());
    if (getStringData() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getStringData());
    }
    // writeParcelable records the payload's class, and reading uses SingleSelectionItem's class
    // loader to find it.
    dest.writeParcelable(getParcelableData(), flags);
  }

  @Override
  public int describeContents() {
    // 0 declares that the contents hold no file descriptors.
    return 0;
  }
}
