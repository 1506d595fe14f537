/*
 * Sends a role and its display text through Android Parcels as two strings, role first.
 * createFromParcel reads them back in the same order and passes them to the superclass
 * constructor.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_UserAffiliation_PotentialRole extends $AutoValue_UserAffiliation_PotentialRole {

    public AutoValue_UserAffiliation_PotentialRole(
            String role,
            String displayRole) {
        super(role, displayRole);
    }

    public static final Parcelable.Creator<AutoValue_UserAffiliation_PotentialRole> CREATOR =
            new Parcelable.Creator<AutoValue_UserAffiliation_PotentialRole>() {
                @Override
                public AutoValue_UserAffiliation_PotentialRole createFromParcel(Parcel in) {
                    // Java evaluates arguments left to right, so the first string read becomes
                    // role and the second becomes displayRole, matching the order in
                    // writeToParcel.
                    return new AutoValue_UserAffiliation_PotentialRole(
                            in.readString(),
                            in.readString());
                }

                @Override
                public AutoValue_UserAffiliation_PotentialRole[] newArray(int size) {
                    return new AutoValue_UserAffiliation_PotentialRole[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getRole());
        dest.writeString(getDisplayRole());
    }
}
