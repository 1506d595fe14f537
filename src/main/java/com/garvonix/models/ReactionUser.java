/*
 * Identifies one person who gave a reaction, by uuid and display name, and Reaction holds a list
 * of these. Jackson reads it through the Builder named in @JsonDeserialize, and toBuilder()
 * returns a builder filled with both values.
 */
package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_ReactionUser.Builder.class)
public abstract class ReactionUser implements Parcelable {

  public static Builder builder() {
    return new AutoValue_ReactionUser.Builder();
  }

  @JsonProperty("uuid")
  public abstract String getUuid();

  @JsonProperty("name")
  public abstract String getName();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<ReactionUser> {
    @JsonProperty("uuid")
    public abstract Builder setUuid(String uuid);

    @JsonProperty("name")
    public abstract Builder setName(String name);

    @Override
    public abstract ReactionUser build();
  }
}
