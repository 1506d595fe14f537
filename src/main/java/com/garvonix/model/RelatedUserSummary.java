package com.garvonix.model;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

import java.io.Serializable;

/**
 * The few fields of a person that messages and lists show: id, name, initials and avatar colour.
 */
@AutoValue
@JsonDeserialize(builder = $AutoValue_RelatedUserSummary.Builder.class)
public abstract class RelatedUserSummary implements Parcelable, Serializable {

    public static Builder builder() {
        return new $AutoValue_RelatedUserSummary.Builder();
    }

    /** Null for a sender the server names by uuid only (an announcement from GraphQL). */
    @JsonProperty("id")
    @Nullable
    public abstract Long getId();

    @JsonProperty("name")
    @NonNull
    public abstract String getName();

    @JsonProperty("initials")
    @Nullable
    public abstract String getInitials();

    @JsonProperty("color")
    @Nullable
    public abstract String getColor();

    /**
     * The summary of a full related user.
     */
    public static RelatedUserSummary from(@NonNull RelatedUser user) {
        return builder()
                .setId(user.getId())
                .setName(user.getName())
                .setInitials(user.getInitials())
                .setColor(user.getColor())
                .build();
    }

    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<RelatedUserSummary> {
        @JsonProperty("id")
        public abstract Builder setId(@Nullable Long id);

        @JsonProperty("name")
        public abstract Builder setName(String name);

        @JsonProperty("initials")
        public abstract Builder setInitials(@Nullable String initials);

        @JsonProperty("color")
        public abstract Builder setColor(@Nullable String color);

        @Override
        public abstract RelatedUserSummary build();
    }
}
