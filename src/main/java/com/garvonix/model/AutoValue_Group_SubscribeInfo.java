/*
 * Adds Parcel support to a pair of ContactInfo values, both written with Java serialization. The
 * twilio number may be null, so it is preceded by a marker int. The email has no marker and is
 * written directly after it. createFromParcel reads in exactly the order that writeToParcel
 * writes.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Group_SubscribeInfo extends $AutoValue_Group_SubscribeInfo {

  AutoValue_Group_SubscribeInfo(
      ContactInfo twilioNumber,
      ContactInfo email) {
    super(twilioNumber, email);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A marker of 1 means null with nothing following; 0 means a serialized value follows. The
    // reader reads the marker first and only deserializes the value when the marker is 0.
    if (getTwilioNumber() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(getTwilioNumber());
    }
    dest.writeSerializable(getEmail());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_Group_SubscribeInfo> CREATOR
      = new Parcelable.Creator<AutoValue_Group_SubscribeInfo>() {

    @Override
    public AutoValue_Group_SubscribeInfo createFromParcel(Parcel in) {
      return new AutoValue_Group_SubscribeInfo(
          (in.readInt() == 0) ? (ContactInfo) in.readSerializable() : null,
          (ContactInfo) in.readSerializable());
    }

    @Override
    public AutoValue_Group_SubscribeInfo[] newArray(int size) {
      return new AutoValue_Group_SubscribeInfo[size];
    }
  };

}
