/*
 * Holds a pending organization role as a value read from JSON. Jackson builds it through the
 * Builder named in @JsonDeserialize: it calls each @JsonProperty setter whose key appears and then
 * build(). Code can make one the same way, through builder(), the setters and build().
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

/**
 * A role the user asked for in an organization and does not hold yet, with how far the request
 * got (opted in, email confirmed, affirmed).
 */
@JsonDeserialize(builder = AutoValue_PendingRole.Builder.class)
public abstract class PendingRole implements Serializable {

    public static Builder builder() {
        return new AutoValue_PendingRole.Builder();
    }

    public abstract UserRole getRole();

    public abstract boolean getIsOptedIn();

    public abstract boolean getIsEmailConfirmed();

    public abstract boolean getIsAffirmed();

    @Nullable
    public abstract String getOfficialEmail();

    public abstract static class Builder implements ModelBuilder<PendingRole> {
        @JsonProperty("role")
        public abstract Builder setRole(UserRole role);

        @JsonProperty("is_opted_in")
        public abstract Builder setIsOptedIn(boolean isOptedIn);

        @JsonProperty("is_email_confirmed")
        public abstract Builder setIsEmailConfirmed(boolean isEmailConfirmed);

        @JsonProperty("is_affirmed")
        public abstract Builder setIsAffirmed(boolean isAffirmed);

        @JsonProperty("official_email")
        public abstract Builder setOfficialEmail(@Nullable String officialEmail);

        @Override
        public abstract PendingRole build();
    }
}
