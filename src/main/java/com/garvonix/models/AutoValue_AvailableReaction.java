/*
 * Parcelable form of the reaction value. writeToParcel writes the name, then the unicode string,
 * then the active flag as an int, and CREATOR reads them back in that same order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_AvailableReaction extends $AutoValue_AvailableReaction {

  public static final Parcelable.Creator<AutoValue_AvailableReaction> CREATOR = new Parcelable.Creator<AutoValue_AvailableReaction>() {
    @Override
    public AutoValue_AvailableReaction createFromParcel(Parcel in) {
      return new AutoValue_AvailableReaction(
          in.readString(),
          in.readString(),
          in.readInt() == 1);
    }

    @Override
    public AutoValue_AvailableReaction[] newArray(int size) {
      return new AutoValue_AvailableReaction[size];
    }
  };

  AutoValue_AvailableReaction(
      String name,
      String unicode,
      boolean isActive) {
    super(name, unicode, isActive);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getName());
    dest.writeString(getUnicode());
    // The flag is written as 1 or 0, and createFromParcel treats only 1 as true, so any other int
    // would read back as false.
    dest.writeInt(isActive() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
