/*
 * Adds Parcel support to a step made of eight strings. The first seven are written directly in
 * constructor order. The last, the deep link, is treated as optional and preceded by a marker int.
 * The superclass holds the fields and getters, and createFromParcel reads everything back in the
 * same order.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_NuxScript_NuxStep extends $AutoValue_NuxScript_NuxStep {

    AutoValue_NuxScript_NuxStep(
            String action,
            String description,
            String instruction,
            String cta,
            String ctaConfirmed,
            String confirmation,
            String prompt,
            String deepLink) {
        super(action, description, instruction, cta, ctaConfirmed, confirmation, prompt, deepLink);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAction());
        dest.writeString(getDescription());
        dest.writeString(getInstruction());
        dest.writeString(getCta());
        dest.writeString(getCtaConfirmed());
        dest.writeString(getConfirmation());
        dest.writeString(getPrompt());
        // A marker of 1 means there is no deep link and nothing follows; 0 means the string
        // follows. The reader reads this int first to decide whether to read the string or pass
        // null.
        if (getDeepLink() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getDeepLink());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_NuxScript_NuxStep> CREATOR
            = new Parcelable.Creator<AutoValue_NuxScript_NuxStep>() {

        @Override
        public AutoValue_NuxScript_NuxStep createFromParcel(Parcel in) {
            // The seven plain reads map positionally onto action through prompt. Adding a field
            // means changing the writer, this reader and the constructor order together.
            return new AutoValue_NuxScript_NuxStep(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (in.readInt() == 0) ? in.readString() : null);
        }

        @Override
        public AutoValue_NuxScript_NuxStep[] newArray(int size) {
            return new AutoValue_NuxScript_NuxStep[size];
        }
    };

}
