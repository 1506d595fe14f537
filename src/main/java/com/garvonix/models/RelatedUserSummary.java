/*
 * Holds the immutable set of person fields shown beside messages and in lists, read either from
 * JSON or from a full RelatedUser by from(). Jackson deserializes it by calling the Builder's
 * @JsonProperty setters and then build(); toBuilder() gives a builder prefilled with an instance's
 * values for making altered copies.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;

/**
 * The few fields of a person that messages and lists show: name, initials, avatar colour and picture.
 */
@JsonDeserialize(builder = AutoValue_RelatedUserSummary.Builder.class)
public abstract class RelatedUserSummary implements Serializable {

  public static Builder builder() {
    return new AutoValue_RelatedUserSummary.Builder();
  }

  @JsonProperty("id")
  @Nullable
  public abstract Long getId();

  @JsonProperty("uuid")
  @Nullable
  public abstract String getUuid();

  @JsonProperty("name")
  @NonNull
  public abstract String getName();

  @JsonProperty("initials")
  @Nullable
  public abstract String getInitials();

  @JsonProperty("color")
  @Nullable
  public abstract String getColor();

  @JsonProperty("profile_picture_url")
  @Nullable
  public abstract String getProfilePictureUrl();

  public abstract Builder toBuilder();

  /**
   * The summary of a full related user.
   */
  public static RelatedUserSummary from(@NonNull RelatedUser user) {
    // Copies the six properties one for one, so the summary reflects the user at the moment of the
    // call.
    return builder()
        .setId(user.getId())
        .setUuid(user.getUuid())
        .setName(user.getName())
        .setInitials(user.getInitials())
        .setColor(user.getColor())
        .setProfilePictureUrl(user.getProfilePictureUrl())
        .build();
  }
  
  /**
   * Each setter carries the same JSON key as its getter, so Jackson maps keys such as
   * profile_picture_url onto these setters.
   */
  public abstract static class Builder implements ModelBuilder<RelatedUserSummary> {
    @JsonProperty("id")
    public abstract Builder setId(@Nullable Long id);

    @JsonProperty("uuid")
    public abstract Builder setUuid(@Nullable String uuid);

    @JsonProperty("name")
    public abstract Builder setName(String name);

    @JsonProperty("initials")
    public abstract Builder setInitials(@Nullable String initials);

    @JsonProperty("color")
    public abstract Builder setColor(@Nullable String color);

    @JsonProperty("profile_picture_url")
    public abstract Builder setProfilePictureUrl(@Nullable String profilePictureUrl);

    @Override
    public abstract RelatedUserSummary build();
  }
}
