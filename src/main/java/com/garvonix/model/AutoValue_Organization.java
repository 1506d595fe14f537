/*
 * Adds Parcel support to an organization. The id, city, state, user affiliation and members sample
 * are optional, and each is preceded by a marker int: 1 for null, 0 for a value that follows. Name
 * and type are written directly. The affiliation uses Java serialization. createFromParcel reads
 * in the same order as writeToParcel.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Organization extends $AutoValue_Organization {

  AutoValue_Organization(
      Long id,
      String name,
      String type,
      String city,
      String state,
      UserAffiliation userAffiliation,
      String membersSample) {
    super(id, name, type, city, state, userAffiliation, membersSample);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Long id is unboxed only in the else branch, after it is known to be non-null.
    if (getId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeLong(getId());
    }
    dest.writeString(getName());
    dest.writeString(getType());
    if (getCity() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getCity());
    }
    if (getState() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getState());
    }
    if (getUserAffiliation() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(getUserAffiliation());
    }
    if (getMembersSample() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getMembersSample());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_Organization> CREATOR
      = new Parcelable.Creator<AutoValue_Organization>() {

    @Override
    public AutoValue_Organization createFromParcel(Parcel in) {
      // Each ternary reads its marker before deciding whether to read a value. For example, a null
      // city writes only a 1, so the reader gets 1, passes null, and moves straight on to the
      // state's marker.
      return new AutoValue_Organization(
          (in.readInt() == 0) ? in.readLong() : null,
          in.readString(),
          in.readString(),
          (in.readInt() == 0) ? in.readString() : null,
          (in.readInt() == 0) ? in.readString() : null,
          (in.readInt() == 0) ? (UserAffiliation) in.readSerializable() : null,
          (in.readInt() == 0) ? in.readString() : null);
    }

    @Override
    public AutoValue_Organization[] newArray(int size) {
      return new AutoValue_Organization[size];
    }
  };

}
