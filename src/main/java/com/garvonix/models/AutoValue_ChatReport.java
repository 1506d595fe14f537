/*
 * Parcels a chat report made of an optional key, an optional reason and a user id. Each optional
 * string is preceded by a flag, 1 for null and 0 when the string follows. CREATOR reads the three
 * values in the order they are written.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class AutoValue_ChatReport extends $AutoValue_ChatReport {

    public static final Parcelable.Creator<AutoValue_ChatReport> CREATOR = new Parcelable.Creator<AutoValue_ChatReport>() {
        @Override
        public AutoValue_ChatReport createFromParcel(Parcel in) {
            // For example, a report with a null key but a reason reads flag 1, then flag 0 and the
            // reason, then the user id.
            return new AutoValue_ChatReport(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readString());
        }

        @Override
        public AutoValue_ChatReport[] newArray(int size) {
            return new AutoValue_ChatReport[size];
        }
    };

    public AutoValue_ChatReport(
            @Nullable final String key,
            @Nullable final String reason,
            final String userId) {
        super(key, reason, userId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (getKey() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getKey());
        }
        if (getReason() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getReason());
        }
        // userId is written without a flag, and the bare readString on the read side matches it.
        dest.writeString(getUserId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
