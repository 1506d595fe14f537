/*
 * Parcels a chat identifier of one string: writeToParcel writes it and CREATOR reads it back into
 * the constructor.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RmdActivity_ChatId extends $AutoValue_RmdActivity_ChatId {
  public static final Parcelable.Creator<AutoValue_RmdActivity_ChatId> CREATOR =
      new Parcelable.Creator<AutoValue_RmdActivity_ChatId>() {
        @Override
        public AutoValue_RmdActivity_ChatId createFromParcel(Parcel in) {
          // This single read must match the single writeString in writeToParcel, and no null flag
          // is used.
          return new AutoValue_RmdActivity_ChatId(in.readString());
        }

        @Override
        public AutoValue_RmdActivity_ChatId[] newArray(int size) {
          return new AutoValue_RmdActivity_ChatId[size];
        }
      };

  AutoValue_RmdActivity_ChatId(
      String uuid) {
    super(uuid);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getUuid());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
