/*
 * Sends a promotion definition through an Android Parcel: identifiers, a schema version, an end
 * date, display strings, an image, up to two button actions and a map of extra string data. Each
 * optional value is written behind an int flag, 1 for null and 0 for present, while required
 * values are written bare. CREATOR reads the same sequence back, so the two methods must stay in
 * step field by field. The end date and the button actions go through Java serialization rather
 * than Parcelable.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Map;

public final class AutoValue_QuickPromotion extends $AutoValue_QuickPromotion {

    public AutoValue_QuickPromotion(
            final String promotion,
            final int schemaVersion,
            final Date endDate,
            final String type,
            final String trigger,
            final String header,
            final String body,
            final String imageUrl,
            final String imageType,
            final ButtonAction primaryAction,
            final ButtonAction secondaryAction,
            final Map<String, String> data) {
        super(
                promotion,
                schemaVersion,
                endDate,
                type,
                trigger,
                header,
                body,
                imageUrl,
                imageType,
                primaryAction,
                secondaryAction,
                data
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.getPromotion());
        dest.writeInt(this.getSchemaVersion());
        // Date is not a Parcelable, so it is written with writeSerializable; the flag lets the
        // reader skip it when no end date was set.
        if (this.getEndDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(this.getEndDate());
        }
        dest.writeString(this.getType());
        dest.writeString(this.getTrigger());
        // Header, body and image URL are optional and each get their own flag; type, trigger and
        // image type are written bare. Example: header "Hi" with body and image URL null writes 0,
        // "Hi", 1, 1.
        if (this.getHeader() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.getHeader());
        }
        if (this.getBody() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.getBody());
        }
        if (this.getImageUrl() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.getImageUrl());
        }
        dest.writeString(this.getImageType());
        // The primary action has no flag and is serialized directly, while the secondary action
        // below is optional and flagged.
        dest.writeSerializable(this.getPrimaryAction());
        if (this.getSecondaryAction() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(this.getSecondaryAction());
        }
        // The map is written last, and readHashMap restores it as a HashMap.
        dest.writeMap(this.getData());
    }

    public static final Parcelable.Creator<AutoValue_QuickPromotion> CREATOR
            = new Parcelable.Creator<AutoValue_QuickPromotion>() {
        @Override
        public AutoValue_QuickPromotion createFromParcel(final Parcel in) {
            // Arguments are evaluated left to right, so each flag is read just before the value it
            // guards. The casts turn the Object from readSerializable back into Date and
            // ButtonAction.
            return new AutoValue_QuickPromotion(
                in.readString(),
                in.readInt(),
                (in.readInt() == 0 ? (Date) in.readSerializable() : null),
                in.readString(),
                in.readString(),
                (in.readInt() == 0 ? in.readString() : null),
                (in.readInt() == 0 ? in.readString() : null),
                (in.readInt() == 0 ? in.readString() : null),
                in.readString(),
                (ButtonAction) in.readSerializable(),
                (in.readInt() == 0 ? (ButtonAction) in.readSerializable() : null),
                in.readHashMap(String.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_QuickPromotion[] newArray(final int size) {
            return new AutoValue_QuickPromotion[size];
        }
    };

}
