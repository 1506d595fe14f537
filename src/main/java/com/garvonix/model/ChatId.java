/*
 * Immutable AutoValue wrapper for a single chat uuid, which Jackson reads from JSON through its
 * builder, whose setUuid takes the "uuid" key, before build returns the value.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

@AutoValue
@JsonDeserialize(builder = AutoValue_ChatId.Builder.class)
public abstract class ChatId {
    @JsonProperty("uuid")
    public abstract String getUuid();

    public static Builder builder() {
        return new AutoValue_ChatId.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder implements ModelBuilder<ChatId> {
        @JsonProperty("uuid")
        public abstract Builder setUuid(String uuid);

        @Override
        public abstract ChatId build();
    }
}
