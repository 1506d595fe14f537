/*
 * Sends a call summary through an Android Parcel: ids, a status, a duration, a note and a list of
 * reason strings. writeToParcel writes the seven values in constructor order, using writeInt for
 * the duration and writeList for the reasons. CREATOR reads them back in that same order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutoValue_PhoneCallSummary extends $AutoValue_PhoneCallSummary {

    public AutoValue_PhoneCallSummary(
            final String uuid,
            final String callerUuid,
            final String calleeUuid,
            final String status,
            final Integer duration,
            final String note,
            final List<String> reasons) {
        super(uuid, callerUuid, calleeUuid, status, duration, note, reasons);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.getUuid());
        dest.writeString(this.getCallerUuid());
        dest.writeString(this.getCalleeUuid());
        dest.writeString(this.getStatus());
        // The duration is written as a plain int with no null flag, and readInt gives it back as a
        // boxed Integer.
        dest.writeInt(this.getDuration());
        dest.writeString(this.getNote());
        dest.writeList(this.getReasons());
    }

    public static final Parcelable.Creator<AutoValue_PhoneCallSummary> CREATOR
            = new Parcelable.Creator<AutoValue_PhoneCallSummary>() {
        @Override
        public AutoValue_PhoneCallSummary createFromParcel(final Parcel in) {
            // The reasons list holds strings, which Parcel can rebuild without custom classes;
            // String's loader is passed to readArrayList for that list.
            return new AutoValue_PhoneCallSummary(
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readInt(),
                in.readString(),
                in.readArrayList(String.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_PhoneCallSummary[] newArray(final int size) {
            return new AutoValue_PhoneCallSummary[size];
        }
    };

}
