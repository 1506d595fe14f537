/*
 * Moves a chat call-to-action's text and deep link across Android process boundaries as a Parcel,
 * writing and reading the two strings in the same order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_ChatCTA extends $AutoValue_ChatCTA {

    public static final Parcelable.Creator<AutoValue_ChatCTA> CREATOR = new Parcelable.Creator<AutoValue_ChatCTA>() {
        @Override
        public AutoValue_ChatCTA createFromParcel(Parcel in) {
            // The first string read becomes text and the second deepLink, mirroring writeToParcel;
            // changing the order on one side only would swap the two values.
            return new AutoValue_ChatCTA(
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public AutoValue_ChatCTA[] newArray(int size) {
            return new AutoValue_ChatCTA[size];
        }
    };

    public AutoValue_ChatCTA(
            String text,
            String deepLink) {
        super(text, deepLink);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getText());
        dest.writeString(getDeepLink());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
