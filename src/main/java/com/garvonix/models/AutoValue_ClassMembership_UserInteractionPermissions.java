/*
 * Parcels one permission, whether the preferred language may be updated, as a single int: 1 for
 * true and 0 for false.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_ClassMembership_UserInteractionPermissions extends $AutoValue_ClassMembership_UserInteractionPermissions {

    public static final Parcelable.Creator<AutoValue_ClassMembership_UserInteractionPermissions> CREATOR = new Parcelable.Creator<AutoValue_ClassMembership_UserInteractionPermissions>() {
        @Override
        public AutoValue_ClassMembership_UserInteractionPermissions createFromParcel(Parcel in) {
            // Any stored int other than 1 reads back as false.
            return new AutoValue_ClassMembership_UserInteractionPermissions(
                    in.readInt() == 1);
        }

        @Override
        public AutoValue_ClassMembership_UserInteractionPermissions[] newArray(int size) {
            return new AutoValue_ClassMembership_UserInteractionPermissions[size];
        }
    };

    /**
     * The value is a primitive boolean, so unlike the boxed permissions it needs no null case or
     * presence flag.
     */
    public AutoValue_ClassMembership_UserInteractionPermissions(final boolean canUpdatePreferredLanguage) {
        super(canUpdatePreferredLanguage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(canUpdatePreferredLanguage() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
