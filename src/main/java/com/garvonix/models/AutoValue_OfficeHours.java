/*
 * Sends a list of availability entries and an optional timezone number through an Android Parcel.
 * The list is written first, then an int flag, then the long value only when a timezone is
 * present. CREATOR reads them in the same order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutoValue_OfficeHours extends $AutoValue_OfficeHours {

    public AutoValue_OfficeHours(
            final List<Availability> available,
            final Long timezone) {
        super(available, timezone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeList(this.getAvailable());
        // writeLong cannot encode null, so the flag carries it: 1 means no timezone, and 0 means a
        // long follows, which the reader boxes back into a Long.
        if (this.getTimezone() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong(this.getTimezone());
        }
    }

    public static final Parcelable.Creator<AutoValue_OfficeHours> CREATOR
            = new Parcelable.Creator<AutoValue_OfficeHours>() {
        @Override
        public AutoValue_OfficeHours createFromParcel(final Parcel in) {
            // readArrayList uses Availability's class loader to find the element classes that
            // writeList recorded.
            return new AutoValue_OfficeHours(
                in.readArrayList(Availability.class.getClassLoader()),
                (in.readInt() == 0 ? in.readLong() : null)
            );
        }

        @Override
        public AutoValue_OfficeHours[] newArray(final int size) {
            return new AutoValue_OfficeHours[size];
        }
    };

}
