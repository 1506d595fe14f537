/*
 * Immutable report payload that names a reported user by uuid and gives a reason, with both
 * required and mapped to the JSON keys reported_user_uuid and reason.
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

@AutoValue
@JsonDeserialize(builder = $AutoValue_ChatReport.Builder.class)
public abstract class ChatReport implements Parcelable {
    /**
     * Despite the getter name, this maps the reported_user_uuid key and holds a uuid string.
     */
    @JsonProperty("reported_user_uuid")
    @NonNull
    public abstract String getUserId();

    @JsonProperty("reason")
    @NonNull
    public abstract String getReason();

    public static Builder builder() {
        return new $AutoValue_ChatReport.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder implements ModelBuilder<ChatReport> {
        @JsonProperty("reported_user_uuid")
        public abstract Builder setUserId(@NonNull String userId);

        @JsonProperty("reason")
        public abstract Builder setReason(@NonNull String reason);

        /**
         * AutoValue's build rejects a missing userId or reason, since neither is nullable.
         */
        public abstract ChatReport build();
    }
}
