/*
 * Adds Parcel support to a script built from an introduction, a list of steps, a step delay in
 * milliseconds and group info. The nested parcelables go through writeParcelable, which records
 * their class, and are read back with each type's class loader so that the class can be resolved.
 * The fields are read in the same order they are written.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_NuxScript extends $AutoValue_NuxScript {

    AutoValue_NuxScript(
            NuxScript.NuxIntroduction introduction,
            List<NuxScript.NuxStep> steps,
            long stepDelayMs,
            NuxScript.GroupInfo groupInfo) {
        super(introduction, steps, stepDelayMs, groupInfo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getIntroduction(), flags);
        // writeList writes the list size and then each element through Parcel.writeValue. On the
        // way back, readArrayList rebuilds the list as an ArrayList.
        dest.writeList(getSteps());
        dest.writeLong(getStepDelayMs());
        dest.writeParcelable(getGroupInfo(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_NuxScript> CREATOR
            = new Parcelable.Creator<AutoValue_NuxScript>() {

        @Override
        public AutoValue_NuxScript createFromParcel(Parcel in) {
            // The argument order mirrors the write order: introduction, steps, delay, group info.
            return new AutoValue_NuxScript(
                    in.readParcelable(NuxScript.NuxIntroduction.class.getClassLoader()),
                    in.readArrayList(NuxScript.NuxStep.class.getClassLoader()),
                    in.readLong(),
                    in.readParcelable(NuxScript.GroupInfo.class.getClassLoader()));
        }

        @Override
        public AutoValue_NuxScript[] newArray(int size) {
            return new AutoValue_NuxScript[size];
        }
    };

}
