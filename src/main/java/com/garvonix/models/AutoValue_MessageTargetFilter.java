/*
 * Sends a message target filter through an Android Parcel: its id, its label and its list of
 * options. writeToParcel writes the three values in a fixed order, and CREATOR builds a new
 * instance by reading them back in that same order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutoValue_MessageTargetFilter extends $AutoValue_MessageTargetFilter {

    public AutoValue_MessageTargetFilter(
            final String id,
            final String label,
            final List<MessageTargetFilter.FilterOption> values) {
        super(id, label, values);
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.getId());
        dest.writeString(this.getLabel());
        // readArrayList in CREATOR uses FilterOption's class loader to find the classes of the
        // elements written here.
        dest.writeList(this.getValues());
    }

    public static final Parcelable.Creator<AutoValue_MessageTargetFilter> CREATOR
            = new Parcelable.Creator<AutoValue_MessageTargetFilter>() {
        @Override
        public AutoValue_MessageTargetFilter createFromParcel(final Parcel in) {
            // Reads the id, then the label, then the list, in the order they were written;
            // swapping two reads would put values into the wrong fields.
            return new AutoValue_MessageTargetFilter(
                in.readString(),
                in.readString(),
                in.readArrayList(MessageTargetFilter.FilterOption.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_MessageTargetFilter[] newArray(final int size) {
            return new AutoValue_MessageTargetFilter[size];
        }
    };

}
