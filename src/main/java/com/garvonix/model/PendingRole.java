/*
 * Immutable AutoValue record of a user role with an official email and three boolean flags: opted
 * in, email confirmed and affirmed. Jackson deserializes it through the generated builder, whose
 * setters carry the same JSON keys as the getters, so a key renamed on one side must be renamed on
 * the other.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

import java.io.Serializable;

@AutoValue
@JsonDeserialize(builder = AutoValue_PendingRole.Builder.class)
public abstract class PendingRole implements Serializable {
  @JsonProperty("role") public abstract @NonNull UserRole getRole();
  @JsonProperty("official_email") public abstract @NonNull String getOfficialEmail();
  @JsonProperty("is_opted_in") public abstract boolean getIsOptedIn();
  @JsonProperty("is_email_confirmed") public abstract boolean getIsEmailConfirmed();
  @JsonProperty("is_affirmed") public abstract boolean getIsAffirmed();

  public static Builder builder() {
    return new AutoValue_PendingRole.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder implements ModelBuilder<PendingRole> {
    /**
     * All five properties are required, the primitives included. build() throws
     * IllegalStateException if any setter was not called, so JSON that lacks one of these keys
     * fails to deserialize.
     */
    @JsonProperty("role") public abstract Builder setRole(UserRole role);
    @JsonProperty("official_email") public abstract Builder setOfficialEmail(String email);
    @JsonProperty("is_opted_in") public abstract Builder setIsOptedIn(boolean isOptedIn);
    @JsonProperty("is_email_confirmed") public abstract Builder setIsEmailConfirmed(
        boolean isEmailConfirmed);
    @JsonProperty("is_affirmed") public abstract Builder setIsAffirmed(boolean isAffirmed);

    @Override
    public abstract PendingRole build();
  }
}
