/*
 * Moves the six optional fields of a deep-link record through an Android Parcel. writeToParcel
 * writes each field behind an int presence flag, and CREATOR reads them back in the same order
 * into the package-private constructor. Every field, the Date included, may be null.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_RmdActivityDeepLink extends $AutoValue_RmdActivityDeepLink {
  public static final Parcelable.Creator<AutoValue_RmdActivityDeepLink> CREATOR =
      new Parcelable.Creator<AutoValue_RmdActivityDeepLink>() {
        @Override
        public AutoValue_RmdActivityDeepLink createFromParcel(Parcel in) {
          // Each field reads its flag first, where 0 means a value follows and any other value
          // means null with nothing more read. startAt is read as a Serializable and cast to Date.
          return new AutoValue_RmdActivityDeepLink(
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? (Date) in.readSerializable() : null,
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_RmdActivityDeepLink[] newArray(int size) {
          return new AutoValue_RmdActivityDeepLink[size];
        }
      };

  AutoValue_RmdActivityDeepLink(
      String type,
      String title,
      String location,
      Date startAt,
      String amount,
      String welcomeMessage) {
    super(type, title, location, startAt, amount, welcomeMessage);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // For example, a link with only a title writes 1, then 0 and the title, then 1 four more
    // times.
    if (getType() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getType());
    }
    if (getTitle() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getTitle());
    }
    if (getLocation() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getLocation());
    }
    if (getStartAt() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(getStartAt());
    }
    if (getAmount() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getAmount());
    }
    if (getWelcomeMessage() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getWelcomeMessage());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
