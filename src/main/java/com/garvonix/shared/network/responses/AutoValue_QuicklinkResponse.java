/*
 * Parcelable AutoValue subclass for a response with a message and an optional redirect.
 * writeToParcel and CREATOR must keep the same field order and the same null marker.
 */
package com.garvonix.shared.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"ConstantConditions", "CheckReturnValue"})
final class AutoValue_QuicklinkResponse extends $AutoValue_QuicklinkResponse {

    public static final Parcelable.Creator<AutoValue_QuicklinkResponse> CREATOR
            = new Parcelable.Creator<AutoValue_QuicklinkResponse>() {
        @Override
        public AutoValue_QuicklinkResponse createFromParcel(Parcel in) {
            return new AutoValue_QuicklinkResponse(
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_QuicklinkResponse[] newArray(int size) {
            return new AutoValue_QuicklinkResponse[size];
        }
    };

    AutoValue_QuicklinkResponse(
            String message,
            String redirect) {
        super(message, redirect);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMessage());
        // Writes the message first, then the flag: a null redirect writes only 1, while a redirect
        // "x" writes 0 and then "x".
        if (getRedirect() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getRedirect());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
