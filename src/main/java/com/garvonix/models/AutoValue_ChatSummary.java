/*
 * Parcels a chat summary that carries only an optional uuid. It uses the same layout as the thread
 * reference: int 1 for null, or int 0 followed by the string.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class AutoValue_ChatSummary extends $AutoValue_ChatSummary {

    public static final Parcelable.Creator<AutoValue_ChatSummary> CREATOR = new Parcelable.Creator<AutoValue_ChatSummary>() {
        @SuppressWarnings("unchecked")
        @Override
        public AutoValue_ChatSummary createFromParcel(Parcel in) {
            // The flag is read first and decides whether a string follows. Any flag other than 0
            // yields a null uuid without consuming more data.
            return new AutoValue_ChatSummary(
                    in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_ChatSummary[] newArray(int size) {
            return new AutoValue_ChatSummary[size];
        }
    };

    public AutoValue_ChatSummary(
            @Nullable final String uuid) {
        super(uuid);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (getUuid() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getUuid());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
