/*
 * Immutable text and deep-link pair, built by Jackson through the generated builder from the text
 * and deep_link keys, and passed as a Parcelable. build() fails if either value is missing, since
 * neither is @Nullable.
 */
package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_ChatCTA.Builder.class)
public abstract class ChatCTA implements Parcelable {

  public static Builder builder() {
    return new AutoValue_ChatCTA.Builder();
  }

  @JsonProperty("text")
  public abstract String getText();

  @JsonProperty("deep_link")
  public abstract String getDeepLink();

  /**
   * Copies both values into a builder, so a changed copy can be built.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<ChatCTA> {
    @JsonProperty("text")
    public abstract Builder setText(String text);

    @JsonProperty("deep_link")
    public abstract Builder setDeepLink(String deepLink);

    @Override
    public abstract ChatCTA build();
  }
}
