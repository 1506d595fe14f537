/*
 * Parcels three class-membership permission flags. The first two are always written as a single
 * int, and the third, which may be null, carries a presence flag.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class AutoValue_ClassMembership_Permission extends $AutoValue_ClassMembership_Permission {

    public static final Parcelable.Creator<AutoValue_ClassMembership_Permission> CREATOR = new Parcelable.Creator<AutoValue_ClassMembership_Permission>() {
        @Override
        public AutoValue_ClassMembership_Permission createFromParcel(Parcel in) {
            // For the first two values, 1 means true. For the third, the first int is a presence
            // flag, and 0 means a value follows. For example, true, false, null is parceled as 1,
            // 0, 1.
            return new AutoValue_ClassMembership_Permission(
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 0 ? in.readInt() == 1 : null);
        }

        @Override
        public AutoValue_ClassMembership_Permission[] newArray(int size) {
            return new AutoValue_ClassMembership_Permission[size];
        }
    };

    public AutoValue_ClassMembership_Permission(final Boolean canAddChild, final Boolean canAddParent, @Nullable final Boolean canChangeRole) {
        super(canAddChild, canAddParent, canChangeRole);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // canAddChild and canAddParent are unboxed here, so they must be non-null when the object
        // is written.
        dest.writeInt(getCanAddChild() ? 1 : 0);
        dest.writeInt(getCanAddParent() ? 1 : 0);
        if (getCanChangeRole() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getCanChangeRole() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
