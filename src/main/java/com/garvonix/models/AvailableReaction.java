package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_AvailableReaction.Builder.class)
public abstract class AvailableReaction implements Parcelable {

  public static Builder builder() {
    return new AutoValue_AvailableReaction.Builder();
  }

  @JsonProperty("name")
  public abstract String getName();

  @JsonProperty("unicode")
  public abstract String getUnicode();

  @JsonProperty("is_active")
  public abstract boolean isActive();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<AvailableReaction> {
    @JsonProperty("name")
    public abstract Builder setName(String name);

    @JsonProperty("unicode")
    public abstract Builder setUnicode(String unicode);

    @JsonProperty("is_active")
    public abstract Builder setIsActive(boolean isActive);

    @Override
    public abstract AvailableReaction build();
  }
}
