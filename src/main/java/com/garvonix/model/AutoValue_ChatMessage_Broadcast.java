/*
 * Parcelable form of a broadcast reference: writeToParcel stores the long id and then the thread
 * type, and CREATOR reads them back in that order.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ChatMessage_Broadcast extends $AutoValue_ChatMessage_Broadcast {

  public static final Parcelable.Creator<AutoValue_ChatMessage_Broadcast> CREATOR = new Parcelable.Creator<AutoValue_ChatMessage_Broadcast>() {
    @Override
    public AutoValue_ChatMessage_Broadcast createFromParcel(Parcel in) {
      return new AutoValue_ChatMessage_Broadcast(
          in.readLong(),
          (ThreadType) in.readValue(ChatMessage.class.getClassLoader()));
    }

    @Override
    public AutoValue_ChatMessage_Broadcast[] newArray(int size) {
      return new AutoValue_ChatMessage_Broadcast[size];
    }
  };

  AutoValue_ChatMessage_Broadcast(
      long id,
      ThreadType threadType) {
    super(id, threadType);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(getId());
    // Written with writeValue so that a null thread type survives the round trip, unlike the id,
    // which always travels as a plain long.
    dest.writeValue(getThreadType());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
