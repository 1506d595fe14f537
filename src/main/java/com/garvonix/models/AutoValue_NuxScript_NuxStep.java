/*
 * Sends one step of eight strings through an Android Parcel. The first seven are written directly
 * with writeString. deepLink alone gets a leading int flag, 1 for null and 0 for present, so
 * CREATOR reads seven strings, then a flag that decides whether an eighth string follows.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_NuxScript_NuxStep extends $AutoValue_NuxScript_NuxStep {

    public AutoValue_NuxScript_NuxStep(
            final String action,
            final String description,
            final String instruction,
            final String cta,
            final String ctaConfirmed,
            final String confirmation,
            final String prompt,
            final String deepLink) {
        super(
                action,
                description,
                instruction,
                cta,
                ctaConfirmed,
                confirmation,
                prompt,
                deepLink
        );
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.getAction());
        dest.writeString(this.getDescription());
        dest.writeString(this.getInstruction());
        dest.writeString(this.getCta());
        dest.writeString(this.getCtaConfirmed());
        dest.writeString(this.getConfirmation());
        dest.writeString(this.getPrompt());
        // Only deepLink uses the flag; the other strings rely on writeString's own null handling.
        // Example: a null deepLink ends the data with a single 1, so the reader returns null
        // without reading another string.
        if (this.getDeepLink() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.getDeepLink());
        }
    }

    public static final Parcelable.Creator<AutoValue_NuxScript_NuxStep> CREATOR
            = new Parcelable.Creator<AutoValue_NuxScript_NuxStep>() {
        @Override
        public AutoValue_NuxScript_NuxStep createFromParcel(final Parcel in) {
            // Reads must match the writes one for one: action, description, instruction, cta,
            // ctaConfirmed, confirmation, prompt, then the deepLink flag. A new field has to go in
            // the same place in both methods.
            return new AutoValue_NuxScript_NuxStep(
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                (in.readInt() == 0 ? in.readString() : null)
            );
        }

        @Override
        public AutoValue_NuxScript_NuxStep[] newArray(final int size) {
            return new AutoValue_NuxScript_NuxStep[size];
        }
    };

}
