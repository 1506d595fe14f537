/*
 * Parcels contact details made of an optional raw form, an optional uri and a pretty form. It
 * writes them in that order and reads them back in the same order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class AutoValue_ContactInfo extends $AutoValue_ContactInfo {

    public static final Parcelable.Creator<AutoValue_ContactInfo> CREATOR = new Parcelable.Creator<AutoValue_ContactInfo>() {
        @Override
        public AutoValue_ContactInfo createFromParcel(Parcel in) {
            // The raw and uri values each start with a flag, 0 when the string follows and 1 when
            // it is null. The pretty form is read with no flag.
            return new AutoValue_ContactInfo(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readString());
        }

        @Override
        public AutoValue_ContactInfo[] newArray(int size) {
            return new AutoValue_ContactInfo[size];
        }
    };

    public AutoValue_ContactInfo(
            @Nullable final String raw,
            @Nullable final String uri,
            final String pretty) {
        super(raw, uri, pretty);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a contact with only a pretty form writes 1, 1, then that string.
        if (getRaw() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getRaw());
        }
        if (getUri() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getUri());
        }
        dest.writeString(getPretty());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
