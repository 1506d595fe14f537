/*
 * Immutable response holding a required message and an optional redirect, filled from JSON through
 * the annotated builder or made directly with create().
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = $AutoValue_QuicklinkResponse.Builder.class)
public abstract class QuicklinkResponse implements Parcelable {

    @JsonProperty("message")
    public abstract String getMessage();

    @JsonProperty("redirect")
    public abstract @Nullable String getRedirect();

    public static QuicklinkResponse create(String message, String redirect) {
        return builder()
                .setMessage(message)
                .setRedirect(redirect)
                .build();
    }

    public static Builder builder() {
        return new $AutoValue_QuicklinkResponse.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder {
        @JsonProperty("message")
        public abstract Builder setMessage(String message);

        @JsonProperty("redirect")
        public abstract Builder setRedirect(@Nullable String redirect);

        public abstract QuicklinkResponse build();
    }
}
