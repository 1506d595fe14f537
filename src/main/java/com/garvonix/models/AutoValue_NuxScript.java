/*
 * Sends a script through an Android Parcel: an introduction, a list of steps, a delay in
 * milliseconds and group details. writeToParcel writes the four values in order, nesting the
 * introduction and the group details as Parcelables. CREATOR reads them back in exactly that
 * order.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutoValue_NuxScript extends $AutoValue_NuxScript {

    public AutoValue_NuxScript(
            final NuxIntroduction introduction,
            final List<NuxStep> steps,
            final long stepDelayMs,
            final GroupInfo groupInfo) {
        super(introduction, steps, stepDelayMs, groupInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable records the nested object's class and then runs its own writeToParcel
        // with the same flags.
        dest.writeParcelable(this.getIntroduction(), flags);
        dest.writeList(this.getSteps());
        dest.writeLong(this.getStepDelayMs());
        dest.writeParcelable(this.getGroupInfo(), flags);
    }

    /**
     * Covers the raw ArrayList that readArrayList returns, which is passed where a List<NuxStep>
     * is expected.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AutoValue_NuxScript> CREATOR
            = new Parcelable.Creator<AutoValue_NuxScript>() {
        @Override
        public AutoValue_NuxScript createFromParcel(final Parcel in) {
            // Each nested read gets its own class's loader, so Parcel can resolve the class name
            // written ahead of the nested object.
            return new AutoValue_NuxScript(
                in.<NuxIntroduction>readParcelable(
                        NuxIntroduction.class.getClassLoader()),
                in.readArrayList(NuxStep.class.getClassLoader()),
                in.readLong(),
                in.<GroupInfo>readParcelable(
                        GroupInfo.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_NuxScript[] newArray(final int size) {
            return new AutoValue_NuxScript[size];
        }
    };

}
