/*
 * Sends a reaction through an Android Parcel: its name, whether the user has reacted, a count and
 * the reacting users. writeToParcel writes the four values in order, and CREATOR reads them back
 * in the same order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutoValue_Reaction extends $AutoValue_Reaction {

    public AutoValue_Reaction(
            final String name,
            final boolean hasReacted,
            final int count,
            final List<ReactionUser> users) {
        super(name, hasReacted, count, users);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.getName());
        // The boolean is stored as int 1 for true and 0 for false. The reader treats only 1 as
        // true, so any other value comes back false.
        dest.writeInt((this.getHasReacted()) ? 1 : 0);
        dest.writeInt(this.getCount());
        dest.writeList(this.getUsers());
    }

    public static final Parcelable.Creator<AutoValue_Reaction> CREATOR
            = new Parcelable.Creator<AutoValue_Reaction>() {
        @Override
        public AutoValue_Reaction createFromParcel(final Parcel in) {
            // The users list is restored with ReactionUser's class loader so Parcel can rebuild
            // its elements.
            return new AutoValue_Reaction(
                in.readString(),
                in.readInt() == 1,
                in.readInt(),
                in.readArrayList(ReactionUser.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_Reaction[] newArray(final int size) {
            return new AutoValue_Reaction[size];
        }
    };

}
