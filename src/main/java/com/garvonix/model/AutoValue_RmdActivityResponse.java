/*
 * Parcels a response record of nine fields, which writeToParcel writes and CREATOR reads back in
 * the same fixed order. Address, name and note sit behind an int flag, written as 0 followed by
 * the value or as 1 for null. The other fields, including paid stored as 1 or 0, are written
 * directly.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_RmdActivityResponse extends $AutoValue_RmdActivityResponse {
  public static final Parcelable.Creator<AutoValue_RmdActivityResponse> CREATOR =
      new Parcelable.Creator<AutoValue_RmdActivityResponse>() {
        @Override
        public AutoValue_RmdActivityResponse createFromParcel(Parcel in) {
          // Reads follow the writer's order: after attendance come the address and name flags,
          // then paid as an int compared with 1, then the note flag.
          return new AutoValue_RmdActivityResponse(
              in.readString(),
              in.readString(),
              (Date) in.readSerializable(),
              in.readString(),
              in.readString(),
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 1,
              in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_RmdActivityResponse[] newArray(int size) {
          return new AutoValue_RmdActivityResponse[size];
        }
      };

  AutoValue_RmdActivityResponse(
      String uuid,
      String paymentRequestId,
      Date createdAt,
      String userUuid,
      String attendance,
      String address,
      String name,
      boolean paid,
      String note) {
    super(uuid, paymentRequestId, createdAt, userUuid, attendance, address, name, paid, note);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getUuid());
    dest.writeString(getPaymentRequestId());
    dest.writeSerializable(getCreatedAt());
    dest.writeString(getUserUuid());
    dest.writeString(getAttendance());
    // For example, a null address with a present name writes 1, then 0 and the name, before the
    // paid int.
    if (getAddress() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getAddress());
    }
    if (getName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getName());
    }
    // paid sits between the name and note blocks; moving it on one side only would make the reader
    // take a flag as the boolean.
    dest.writeInt(isPaid() ? 1 : 0);
    if (getNote() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getNote());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
