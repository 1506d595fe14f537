/*
 * Adds Parcel support to group info made of an id, a membership type and a class name. The three
 * are written and read in that fixed order, and the superclass holds the fields and getters.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_NuxScript_GroupInfo extends $AutoValue_NuxScript_GroupInfo {

    AutoValue_NuxScript_GroupInfo(
            Long id,
            String membershipType,
            String className) {
        super(id, membershipType, className);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getMembershipType());
        dest.writeString(getClassName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_NuxScript_GroupInfo> CREATOR
            = new Parcelable.Creator<AutoValue_NuxScript_GroupInfo>() {

        @Override
        public AutoValue_NuxScript_GroupInfo createFromParcel(Parcel in) {
            // The long read back is boxed into the Long constructor parameter, so a rebuilt object
            // always has a non-null id. The two strings follow in write order, and readString can
            // yield null when null was written.
            return new AutoValue_NuxScript_GroupInfo(
                    in.readLong(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public AutoValue_NuxScript_GroupInfo[] newArray(int size) {
            return new AutoValue_NuxScript_GroupInfo[size];
        }
    };

}
