/*
 * Parcelable value holding only a @Nullable uuid, built by Jackson through the generated builder.
 * Because nothing is required, build() succeeds even when the uuid key is absent, leaving it null.
 */
package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_ChatSummary.Builder.class)
public abstract class ChatSummary implements Parcelable {

  public static Builder builder() {
    return new AutoValue_ChatSummary.Builder();
  }

  @Nullable
  @JsonProperty("uuid")
  public abstract String getUuid();

  /**
   * Copies the uuid into a builder, so a changed copy can be built.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<ChatSummary> {
    @JsonProperty("uuid")
    public abstract Builder setUuid(@Nullable String uuid);

    @Override
    public abstract ChatSummary build();
  }
}
