/*
 * Parcelable form of a message's chat reference, which carries only the chat uuid; writeToParcel
 * writes that one string, and CREATOR reads it back into a new instance.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ChatMessage_ChatSummary extends $AutoValue_ChatMessage_ChatSummary {

  public static final Parcelable.Creator<AutoValue_ChatMessage_ChatSummary> CREATOR = new Parcelable.Creator<AutoValue_ChatMessage_ChatSummary>() {
    @Override
    public AutoValue_ChatMessage_ChatSummary createFromParcel(Parcel in) {
      return new AutoValue_ChatMessage_ChatSummary(
          in.readString());
    }

    @Override
    public AutoValue_ChatMessage_ChatSummary[] newArray(int size) {
      return new AutoValue_ChatMessage_ChatSummary[size];
    }
  };

  AutoValue_ChatMessage_ChatSummary(
      String uuid) {
    super(uuid);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getUuid());
  }

  /**
   * Returns 0 because no file descriptors are written into the Parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

}
