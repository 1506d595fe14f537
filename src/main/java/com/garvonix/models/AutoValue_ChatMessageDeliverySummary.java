/*
 * Parcels a delivery summary made of two optional counts, a status and an update time, with
 * writeToParcel and CREATOR matching each other value for value. Each count carries a leading int
 * flag: 1 for null, or 0 for a value that follows.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class AutoValue_ChatMessageDeliverySummary extends $AutoValue_ChatMessageDeliverySummary {

    public static final Parcelable.Creator<AutoValue_ChatMessageDeliverySummary> CREATOR = new Parcelable.Creator<AutoValue_ChatMessageDeliverySummary>() {
        @SuppressWarnings("unchecked")
        @Override
        public AutoValue_ChatMessageDeliverySummary createFromParcel(Parcel in) {
            // The status is restored by enum name through valueOf, which throws
            // IllegalArgumentException if the stored name matches no constant.
            return new AutoValue_ChatMessageDeliverySummary(
                    in.readInt() == 0 ? in.readInt() : null,
                    in.readInt() == 0 ? in.readInt() : null,
                    DeliveryStatus.valueOf(in.readString()),
                    (Date) in.readSerializable());
        }

        @Override
        public AutoValue_ChatMessageDeliverySummary[] newArray(int size) {
            return new AutoValue_ChatMessageDeliverySummary[size];
        }
    };

    public AutoValue_ChatMessageDeliverySummary(
            final Integer successCount,
            final Integer failedCount,
            final DeliveryStatus state,
            final Date updatedAt) {
        super(successCount, failedCount, state, updatedAt);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (getSuccessCount() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getSuccessCount());
        }
        if (getFailedCount() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getFailedCount());
        }
        // The state must be non-null here because its name is taken. Writing the name rather than
        // the ordinal means reordering the constants does not change what a stored name reads back
        // as.
        dest.writeString(getState().name());
        // updatedAt is written last with no flag, and the closing readSerializable matches it.
        dest.writeSerializable(getUpdatedAt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
