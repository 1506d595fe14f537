/*
 * Parcels an item holding one optional UserRole enum constant. A leading int marks presence, with
 * 0 meaning a role follows and 1 meaning null, and the role travels as its constant name.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class AutoValue_UserRoleItem extends $AutoValue_UserRoleItem {

    public AutoValue_UserRoleItem(
            @Nullable UserRole userRole) {
        super(userRole);
    }

    public static final Parcelable.Creator<AutoValue_UserRoleItem> CREATOR =
            new Parcelable.Creator<AutoValue_UserRoleItem>() {
                @Override
                public AutoValue_UserRoleItem createFromParcel(Parcel in) {
                    return new AutoValue_UserRoleItem(
                            (in.readInt() == 0 ? UserRole.valueOf(in.readString()) : null));
                }

                @Override
                public AutoValue_UserRoleItem[] newArray(int size) {
                    return new AutoValue_UserRoleItem[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        UserRole tmpUserRole;
        // Writing the name rather than the ordinal keeps parcels readable when constants are
        // reordered.
        if ((tmpUserRole = getUserRole()) == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(tmpUserRole.name());
        }
    }
}
