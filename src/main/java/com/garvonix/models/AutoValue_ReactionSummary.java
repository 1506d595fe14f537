/*
 * Sends a reaction summary through an Android Parcel: a version number, a message id and a list of
 * reactions. writeToParcel writes them in that order, and CREATOR reads them back in the same
 * order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutoValue_ReactionSummary extends $AutoValue_ReactionSummary {

    public AutoValue_ReactionSummary(
            final int version,
            final String messageUuid,
            final List<Reaction> reactions) {
        super(version, messageUuid, reactions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.getVersion());
        dest.writeString(this.getMessageUuid());
        // readArrayList below uses Reaction's class loader to find the element classes that
        // writeList records here.
        dest.writeList(this.getReactions());
    }

    public static final Parcelable.Creator<AutoValue_ReactionSummary> CREATOR
            = new Parcelable.Creator<AutoValue_ReactionSummary>() {
        @Override
        public AutoValue_ReactionSummary createFromParcel(final Parcel in) {
            // Reading in any other order would put the version and the message id into the wrong
            // values.
            return new AutoValue_ReactionSummary(
                in.readInt(),
                in.readString(),
                in.readArrayList(Reaction.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_ReactionSummary[] newArray(final int size) {
            return new AutoValue_ReactionSummary[size];
        }
    };

}
