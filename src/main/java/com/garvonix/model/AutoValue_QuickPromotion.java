/*
 * Parcelable form of a quick promotion. writeToParcel writes twelve properties in a fixed order,
 * and CREATOR reads them back in that order to call the constructor. endDate, header, imageUrl and
 * secondaryAction are each preceded by an int flag: 1 for null, 0 when a value follows. The Date
 * and both ButtonAction values are written with writeSerializable, and the string map with
 * writeMap. A single out-of-order read shifts every later value, so both sides must be changed
 * together.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Map;

final class AutoValue_QuickPromotion extends $AutoValue_QuickPromotion {

    public static final Parcelable.Creator<AutoValue_QuickPromotion> CREATOR = new Parcelable.Creator<AutoValue_QuickPromotion>() {

        @Override
        public AutoValue_QuickPromotion createFromParcel(Parcel in) {
            // Example: with no endDate, the Parcel holds the promotion string, the schema int,
            // then 1. The ternary then skips readSerializable and passes null.
            return new AutoValue_QuickPromotion(
                    in.readString(),
                    in.readInt(),
                    in.readInt() == 0 ? (Date) in.readSerializable() : null,
                            in.readString(),
                            in.readString(),
                            in.readInt() == 0 ? in.readString() : null,
                                    in.readString(),
                                    in.readInt() == 0 ? in.readString() : null,
                                            in.readString(),
                                            (ButtonAction) in.readSerializable(),
                                            in.readInt() == 0 ? (ButtonAction) in.readSerializable() : null,
                                                    in.readHashMap(String.class.getClassLoader()));
        }

        @Override
        public AutoValue_QuickPromotion[] newArray(int size) {
            return new AutoValue_QuickPromotion[size];
        }
    };

    AutoValue_QuickPromotion(
            String promotion,
            int schemaVersion,
            Date endDate,
            String type,
            String trigger,
            String header,
            String body,
            String imageUrl,
            String imageType,
            ButtonAction primaryAction,
            ButtonAction secondaryAction,
            Map<String, String> data) {
        super(promotion, schemaVersion, endDate, type, trigger, header, body, imageUrl, imageType, primaryAction, secondaryAction, data);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getPromotion());
        // schemaVersion is a primitive int, so it needs no null flag.
        dest.writeInt(getSchemaVersion());
        if (getEndDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getEndDate());
        }
        dest.writeString(getType());
        dest.writeString(getTrigger());
        if (getHeader() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getHeader());
        }
        dest.writeString(getBody());
        if (getImageUrl() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getImageUrl());
        }
        dest.writeString(getImageType());
        // primaryAction has no flag and is read back by an unconditional readSerializable.
        dest.writeSerializable(getPrimaryAction());
        if (getSecondaryAction() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getSecondaryAction());
        }
        // The map is read back with readHashMap, which yields a HashMap whatever map type was
        // written.
        dest.writeMap(getData());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
