/*
 * Parcelable summary of a related user holding an id, name, initials and color. writeToParcel
 * writes them in that order, and CREATOR reads them back in the same order.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RelatedUserSummary extends $AutoValue_RelatedUserSummary {

  public static final Parcelable.Creator<AutoValue_RelatedUserSummary> CREATOR
      = new Parcelable.Creator<AutoValue_RelatedUserSummary>() {

        @Override
        public AutoValue_RelatedUserSummary createFromParcel(Parcel in) {
          // The id comes back from readLong as a primitive and is boxed into the Long parameter.
          // The three strings follow it in write order.
          return new AutoValue_RelatedUserSummary(
              in.readLong(), 
              in.readString(), 
              in.readString(), 
              in.readString());
        }

        @Override
        public AutoValue_RelatedUserSummary[] newArray(int size) {
          return new AutoValue_RelatedUserSummary[size];
        }
  };

  AutoValue_RelatedUserSummary(
      Long id,
      String name,
      String initials,
      String color) {
    super(id, name, initials, color);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The id goes first as a primitive long, matching the readLong at the head of
    // createFromParcel.
    dest.writeLong(getId());
    dest.writeString(getName());
    dest.writeString(getInitials());
    dest.writeString(getColor());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
