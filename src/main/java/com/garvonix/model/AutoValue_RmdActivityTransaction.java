/*
 * Parcels a transaction record: writeToParcel writes six fields in a fixed order, and CREATOR
 * reads them back in that same order into the package-private constructor, with no null flags.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_RmdActivityTransaction extends $AutoValue_RmdActivityTransaction {
  public static final Parcelable.Creator<AutoValue_RmdActivityTransaction> CREATOR =
      new Parcelable.Creator<AutoValue_RmdActivityTransaction>() {
        @Override
        public AutoValue_RmdActivityTransaction createFromParcel(Parcel in) {
          // amount is read with readInt because the writer stores the primitive int directly, and
          // createdAt and payer come back through readSerializable and a cast.
          return new AutoValue_RmdActivityTransaction(
              in.readString(),
              in.readString(),
              (Date) in.readSerializable(),
              in.readInt(),
              (RelatedUserSummary) in.readSerializable(),
              in.readString());
        }

        @Override
        public AutoValue_RmdActivityTransaction[] newArray(int size) {
          return new AutoValue_RmdActivityTransaction[size];
        }
      };

  AutoValue_RmdActivityTransaction(
      String uuid,
      String type,
      Date createdAt,
      int amount,
      RelatedUserSummary payer,
      String rmdActivityUuid) {
    super(uuid, type, createdAt, amount, payer, rmdActivityUuid);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getUuid());
    dest.writeString(getType());
    dest.writeSerializable(getCreatedAt());
    dest.writeInt(getAmount());
    dest.writeSerializable(getPayer());
    dest.writeString(getRmdActivityUuid());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
