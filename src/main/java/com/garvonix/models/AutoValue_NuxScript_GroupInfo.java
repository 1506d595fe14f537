/*
 * Sends group details through an Android Parcel: a numeric id and two optional strings. Each
 * optional string is preceded by an int flag, 1 for null and 0 for present. CREATOR reads each
 * flag before deciding whether a string follows it.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_NuxScript_GroupInfo extends $AutoValue_NuxScript_GroupInfo {

    public AutoValue_NuxScript_GroupInfo(
            final Long id,
            final String membershipType,
            final String className) {
        super(id, membershipType, className);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.getId());
        // Example: with membership type null and class name "A", the parcel holds id, 1, 0, "A".
        // The reader sees 1 and reads no string, then sees 0 and reads "A".
        if (this.getMembershipType() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.getMembershipType());
        }
        if (this.getClassName() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.getClassName());
        }
    }

    public static final Parcelable.Creator<AutoValue_NuxScript_GroupInfo> CREATOR
            = new Parcelable.Creator<AutoValue_NuxScript_GroupInfo>() {
        @Override
        public AutoValue_NuxScript_GroupInfo createFromParcel(final Parcel in) {
            // Java evaluates the arguments left to right, so each flag is read just before its own
            // string.
            return new AutoValue_NuxScript_GroupInfo(
                in.readLong(),
                (in.readInt() == 0 ? in.readString() : null),
                (in.readInt() == 0 ? in.readString() : null)
            );
        }

        @Override
        public AutoValue_NuxScript_GroupInfo[] newArray(final int size) {
            return new AutoValue_NuxScript_GroupInfo[size];
        }
    };

}
