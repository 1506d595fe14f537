/*
 * Flattens an avatar's id, file URL and optional color into an Android Parcel and rebuilds it in
 * the same field order. The color travels behind an int flag so that its absence survives the
 * round trip as null.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_AvatarInfo extends $AutoValue_AvatarInfo {

    public static final Parcelable.Creator<AutoValue_AvatarInfo> CREATOR = new Parcelable.Creator<AutoValue_AvatarInfo>() {
        @Override
        public AutoValue_AvatarInfo createFromParcel(Parcel in) {
            return new AutoValue_AvatarInfo(
                    in.readLong(),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_AvatarInfo[] newArray(int size) {
            return new AutoValue_AvatarInfo[size];
        }
    };

    public AutoValue_AvatarInfo(
            long id,
            String fileUrl,
            String color) {
        super(id, fileUrl, color);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getFileUrl());
        // A 1 flag marks a missing color; 0 is followed by the color itself
        if (getColor() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getColor());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
