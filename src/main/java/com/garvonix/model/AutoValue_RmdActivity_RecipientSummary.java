/*
 * Parcels the six int counters of a recipient summary: writeToParcel writes them in a fixed order,
 * and CREATOR reads them back in that order into the constructor.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RmdActivity_RecipientSummary extends $AutoValue_RmdActivity_RecipientSummary {
  public static final Parcelable.Creator<AutoValue_RmdActivity_RecipientSummary> CREATOR =
      new Parcelable.Creator<AutoValue_RmdActivity_RecipientSummary>() {
        @Override
        public AutoValue_RmdActivity_RecipientSummary createFromParcel(Parcel in) {
          // All six values are plain ints, so a change of order between this reader and
          // writeToParcel would not fail but would silently swap counts, for example putting
          // invitedCount into paidCount.
          return new AutoValue_RmdActivity_RecipientSummary(
              in.readInt(),
              in.readInt(),
              in.readInt(),
              in.readInt(),
              in.readInt(),
              in.readInt());
        }

        @Override
        public AutoValue_RmdActivity_RecipientSummary[] newArray(int size) {
          return new AutoValue_RmdActivity_RecipientSummary[size];
        }
      };

  AutoValue_RmdActivity_RecipientSummary(
      int paidCount,
      int invitedCount,
      int attendingCount,
      int notAttendingCount,
      int maybeCount,
      int notRespondedCount) {
    super(paidCount, invitedCount, attendingCount, notAttendingCount, maybeCount, notRespondedCount);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here is paid, invited, attending, not attending, maybe and not responded, the same
    // as the constructor's parameters.
    dest.writeInt(getPaidCount());
    dest.writeInt(getInvitedCount());
    dest.writeInt(getAttendingCount());
    dest.writeInt(getNotAttendingCount());
    dest.writeInt(getMaybeCount());
    dest.writeInt(getNotRespondedCount());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
