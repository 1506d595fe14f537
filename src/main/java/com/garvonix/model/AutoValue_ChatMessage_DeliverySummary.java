/*
 * Parcelable form of a message's delivery summary: update time, delivery state, success count and
 * failure count. All four go through writeValue and readValue in the same order, so any of them
 * may be null and comes back as null.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

final class AutoValue_ChatMessage_DeliverySummary extends $AutoValue_ChatMessage_DeliverySummary {

  public static final Parcelable.Creator<AutoValue_ChatMessage_DeliverySummary> CREATOR = new Parcelable.Creator<AutoValue_ChatMessage_DeliverySummary>() {
    @Override
    public AutoValue_ChatMessage_DeliverySummary createFromParcel(Parcel in) {
      // The counts are boxed Integers, so a missing count stays null rather than becoming 0. The
      // read order must stay updatedAt, state, successCount, failedCount to match writeToParcel.
      return new AutoValue_ChatMessage_DeliverySummary(
          (Date) in.readValue(ChatMessage.class.getClassLoader()),
          (DeliveryStatus) in.readValue(ChatMessage.class.getClassLoader()),
          (Integer) in.readValue(ChatMessage.class.getClassLoader()),
          (Integer) in.readValue(ChatMessage.class.getClassLoader()));
    }

    @Override
    public AutoValue_ChatMessage_DeliverySummary[] newArray(int size) {
      return new AutoValue_ChatMessage_DeliverySummary[size];
    }
  };

  AutoValue_ChatMessage_DeliverySummary(
      Date updatedAt,
      DeliveryStatus state,
      Integer successCount,
      Integer failedCount) {
    super(updatedAt, state, successCount, failedCount);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(getUpdatedAt());
    dest.writeValue(getState());
    dest.writeValue(getSuccessCount());
    dest.writeValue(getFailedCount());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
