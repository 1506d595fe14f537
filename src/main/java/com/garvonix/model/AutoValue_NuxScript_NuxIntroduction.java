/*
 * Adds Parcel support to an introduction made of three strings: title, message and cta. Parcel's
 * string methods carry null themselves, so no marker ints are needed. The superclass holds the
 * fields and getters.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_NuxScript_NuxIntroduction extends $AutoValue_NuxScript_NuxIntroduction {

    AutoValue_NuxScript_NuxIntroduction(
            String title,
            String message,
            String cta) {
        super(title, message, cta);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, message, cta. createFromParcel passes its three readString
        // results positionally in that order, so swapping a line here would silently swap the
        // values.
        dest.writeString(getTitle());
        dest.writeString(getMessage());
        dest.writeString(getCta());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_NuxScript_NuxIntroduction> CREATOR
            = new Parcelable.Creator<AutoValue_NuxScript_NuxIntroduction>() {

        @Override
        public AutoValue_NuxScript_NuxIntroduction createFromParcel(Parcel in) {
            return new AutoValue_NuxScript_NuxIntroduction(
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public AutoValue_NuxScript_NuxIntroduction[] newArray(int size) {
            return new AutoValue_NuxScript_NuxIntroduction[size];
        }
    };

}
