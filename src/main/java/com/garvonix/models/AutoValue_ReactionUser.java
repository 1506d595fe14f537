/*
 * Parcelable form of the reaction user, written as two strings: the uuid first, then the name.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ReactionUser extends $AutoValue_ReactionUser {

    public static final Parcelable.Creator<AutoValue_ReactionUser> CREATOR = new Parcelable.Creator<AutoValue_ReactionUser>() {
        @Override
        public AutoValue_ReactionUser createFromParcel(Parcel in) {
            // Reads the uuid first and the name second, matching writeToParcel; swapping either
            // order would exchange the two fields on the receiving side.
            return new AutoValue_ReactionUser(in.readString(), in.readString());
        }

        @Override
        public AutoValue_ReactionUser[] newArray(int size) {
            return new AutoValue_ReactionUser[size];
        }
    };

    AutoValue_ReactionUser(String uuid, String name) {
        super(uuid, name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUuid());
        dest.writeString(getName());
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }
}
