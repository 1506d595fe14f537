/*
 * Sends one filter option, an id and a label, through an Android Parcel. writeToParcel writes the
 * two strings, and CREATOR reads them back in the same order to build a new instance.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_MessageTargetFilter_FilterOption extends $AutoValue_MessageTargetFilter_FilterOption {

    public AutoValue_MessageTargetFilter_FilterOption(
            final String id,
            final String label) {
        super(id, label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeString accepts null, so either string may come back null through readString.
        dest.writeString(this.getId());
        dest.writeString(this.getLabel());
    }

    public static final Parcelable.Creator<AutoValue_MessageTargetFilter_FilterOption> CREATOR
            = new Parcelable.Creator<AutoValue_MessageTargetFilter_FilterOption>() {
        @Override
        public AutoValue_MessageTargetFilter_FilterOption createFromParcel(final Parcel in) {
            // The first string read is the id and the second is the label, because that is the
            // order writeToParcel wrote them.
            return new AutoValue_MessageTargetFilter_FilterOption(
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public AutoValue_MessageTargetFilter_FilterOption[] newArray(final int size) {
            return new AutoValue_MessageTargetFilter_FilterOption[size];
        }
    };

}
