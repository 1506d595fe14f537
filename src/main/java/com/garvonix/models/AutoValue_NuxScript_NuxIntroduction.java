/*
 * Sends a title, a message and a cta string through an Android Parcel. writeToParcel writes them
 * in that order, and CREATOR reads them back in the same order to rebuild the object.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_NuxScript_NuxIntroduction extends $AutoValue_NuxScript_NuxIntroduction {

    public AutoValue_NuxScript_NuxIntroduction(
            final String title,
            final String message,
            final String cta) {
        super(title, message, cta);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.getTitle());
        dest.writeString(this.getMessage());
        // No null flags are written; writeString itself carries null, so a missing value comes
        // back null.
        dest.writeString(this.getCta());
    }

    public static final Parcelable.Creator<AutoValue_NuxScript_NuxIntroduction> CREATOR
            = new Parcelable.Creator<AutoValue_NuxScript_NuxIntroduction>() {
        @Override
        public AutoValue_NuxScript_NuxIntroduction createFromParcel(final Parcel in) {
            // Arguments are evaluated left to right, so the three reads land on title, message and
            // cta as written; reordering the constructor parameters would mismatch them.
            return new AutoValue_NuxScript_NuxIntroduction(
                in.readString(),
                in.readString(),
                in.readString()
            );
        }

        @Override
        public AutoValue_NuxScript_NuxIntroduction[] newArray(final int size) {
            return new AutoValue_NuxScript_NuxIntroduction[size];
        }
    };

}
