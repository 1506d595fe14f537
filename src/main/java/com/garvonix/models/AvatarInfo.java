/*
 * Avatar value that Jackson builds through the generated builder from the id, file_url and color
 * keys, and that can be sent in a Parcel. Only color is @Nullable, so build() fails if id or
 * file_url was never set.
 */
package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_AvatarInfo.Builder.class)
public abstract class AvatarInfo implements Parcelable {

  public static Builder builder() {
    return new AutoValue_AvatarInfo.Builder();
  }

  @JsonProperty("id")
  public abstract long getId();

  @JsonProperty("file_url")
  public abstract String getFileUrl();

  @Nullable
  @JsonProperty("color")
  public abstract String getColor();

  /**
   * Copies every current value into a builder. For example, toBuilder().setColor(c).build() yields
   * a new avatar and leaves this one unchanged.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<AvatarInfo> {
    @JsonProperty("id")
    public abstract Builder setId(long id);

    @JsonProperty("file_url")
    public abstract Builder setFileUrl(String fileUrl);

    @JsonProperty("color")
    public abstract Builder setColor(@Nullable String color);

    @Override
    public abstract AvatarInfo build();
  }
}
