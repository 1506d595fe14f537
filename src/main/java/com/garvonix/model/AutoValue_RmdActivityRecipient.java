/*
 * Parcels a recipient record: writeToParcel writes six fields in a fixed order, and CREATOR reads
 * them back in that order into the package-private constructor. No presence flags are used, and
 * the boolean paid travels as an int.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_RmdActivityRecipient extends $AutoValue_RmdActivityRecipient {
  public static final Parcelable.Creator<AutoValue_RmdActivityRecipient> CREATOR =
      new Parcelable.Creator<AutoValue_RmdActivityRecipient>() {
        @Override
        public AutoValue_RmdActivityRecipient createFromParcel(Parcel in) {
          // paid is true only when the stored int is exactly 1, which matches the 1 or 0 that
          // writeToParcel writes.
          return new AutoValue_RmdActivityRecipient(
              in.readString(),
              (Date) in.readSerializable(),
              in.readString(),
              in.readString(),
              in.readInt() == 1,
              (RelatedUserSummary) in.readSerializable());
        }

        @Override
        public AutoValue_RmdActivityRecipient[] newArray(int size) {
          return new AutoValue_RmdActivityRecipient[size];
        }
      };

  AutoValue_RmdActivityRecipient(
      String uuid,
      Date createdAt,
      String rmdActivityUuid,
      String attendance,
      boolean paid,
      RelatedUserSummary user) {
    super(uuid, createdAt, rmdActivityUuid, attendance, paid, user);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getUuid());
    // createdAt and user go through writeSerializable, so the reader casts them back to Date and
    // RelatedUserSummary.
    dest.writeSerializable(getCreatedAt());
    dest.writeString(getRmdActivityUuid());
    dest.writeString(getAttendance());
    dest.writeInt(isPaid() ? 1 : 0);
    dest.writeSerializable(getUser());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
