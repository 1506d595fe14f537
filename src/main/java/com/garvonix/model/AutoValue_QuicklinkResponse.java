/*
 * Parcelable response holding a message and an optional redirect. writeToParcel writes the message
 * and then a flag for the redirect, and CREATOR reads them back in that order.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_QuicklinkResponse extends $AutoValue_QuicklinkResponse {

  public static final Parcelable.Creator<AutoValue_QuicklinkResponse> CREATOR
      = new Parcelable.Creator<AutoValue_QuicklinkResponse>() {

        @Override
        public AutoValue_QuicklinkResponse createFromParcel(Parcel in) {
          return new AutoValue_QuicklinkResponse(
              in.readString(), 
              in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_QuicklinkResponse[] newArray(int size) {
          return new AutoValue_QuicklinkResponse[size];
        }
  };

  AutoValue_QuicklinkResponse(
      String message,
      String redirect) {
    super(message, redirect);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getMessage());
    // A null redirect becomes the single int 1. Otherwise 0 is written, followed by the redirect,
    // which the reader picks up only after seeing 0.
    if (getRedirect() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getRedirect());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
