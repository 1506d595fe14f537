/*
 * Lets an admin-role item cross Android process boundaries as a Parcel by writing its single enum
 * value as its constant name and rebuilding it on read.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_AdminRoleItem extends $AutoValue_AdminRoleItem {

    public static final Parcelable.Creator<AutoValue_AdminRoleItem> CREATOR = new Parcelable.Creator<AutoValue_AdminRoleItem>() {
        @Override
        public AutoValue_AdminRoleItem createFromParcel(Parcel in) {
            return new AutoValue_AdminRoleItem(
                    AdminRole.valueOf(in.readString())
            );
        }

        @Override
        public AutoValue_AdminRoleItem[] newArray(int size) {
            return new AutoValue_AdminRoleItem[size];
        }
    };

    public AutoValue_AdminRoleItem(
            AdminRole adminRole) {
        super(adminRole);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing name() here and reading with AdminRole.valueOf keep both sides in step; a name
        // the enum lacks makes valueOf throw IllegalArgumentException, and a null role cannot be
        // written.
        dest.writeString(getAdminRole().name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
