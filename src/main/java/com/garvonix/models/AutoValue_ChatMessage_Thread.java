/*
 * Parcels a thread reference that holds only an optional uuid. writeToParcel writes an int flag, 1
 * for null, or 0 followed by the string, and CREATOR reads the flag and then the string in that
 * order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class AutoValue_ChatMessage_Thread extends $AutoValue_ChatMessage_Thread {

    public static final Parcelable.Creator<AutoValue_ChatMessage_Thread> CREATOR = new Parcelable.Creator<AutoValue_ChatMessage_Thread>() {
        @SuppressWarnings("unchecked")
        @Override
        public AutoValue_ChatMessage_Thread createFromParcel(Parcel in) {
            return new AutoValue_ChatMessage_Thread(
                    in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_ChatMessage_Thread[] newArray(int size) {
            return new AutoValue_ChatMessage_Thread[size];
        }
    };

    public AutoValue_ChatMessage_Thread(
            @Nullable final String uuid) {
        super(uuid);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null uuid writes just the flag, so the parcel holds one int instead of an int and a
        // string.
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
