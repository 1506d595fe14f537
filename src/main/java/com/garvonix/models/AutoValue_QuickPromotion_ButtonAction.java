/*
 * Sends a button's label, action and optional action data through an Android Parcel. Label and
 * action are written as plain strings. Action data is preceded by an int flag, 1 for null and 0
 * for present, and CREATOR reads the two strings, then the flag to decide whether a third string
 * follows.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_QuickPromotion_ButtonAction extends $AutoValue_QuickPromotion_ButtonAction {

    public AutoValue_QuickPromotion_ButtonAction(
            final String label,
            final String action,
            final String actionData) {
        super(label, action, actionData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.getLabel());
        dest.writeString(this.getAction());
        // Example: null action data writes label, action, 1; action data "x" writes label, action,
        // 0, "x".
        if (this.getActionData() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.getActionData());
        }
    }

    public static final Parcelable.Creator<AutoValue_QuickPromotion_ButtonAction> CREATOR
            = new Parcelable.Creator<AutoValue_QuickPromotion_ButtonAction>() {
        @Override
        public AutoValue_QuickPromotion_ButtonAction createFromParcel(final Parcel in) {
            // Reads follow the write order exactly; an extra or missing read would shift every
            // later value.
            return new AutoValue_QuickPromotion_ButtonAction(
                in.readString(),
                in.readString(),
                (in.readInt() == 0 ? in.readString() : null)
            );
        }

        @Override
        public AutoValue_QuickPromotion_ButtonAction[] newArray(final int size) {
            return new AutoValue_QuickPromotion_ButtonAction[size];
        }
    };

}
