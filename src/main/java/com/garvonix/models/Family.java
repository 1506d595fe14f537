/*
 * Holds the signed-in user's family links. Jackson parses it through the Builder, calling each
 * setter named by a JSON key and then build(). The four lists split related users by role, child
 * or parent, and by whether the link is confirmed or still pending. The object implements
 * Serializable, so it can be stored or passed as a whole.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's family: children and parents, and those still pending.
 */
@JsonDeserialize(builder = AutoValue_Family.Builder.class)
public abstract class Family implements Serializable {

  public static Builder builder() {
    return new AutoValue_Family.Builder();
  }

  /**
   * None of the four list getters is marked nullable, so each list must be set to a non-null value
   * before build().
   */
  public abstract List<RelatedUser> getChildren();

  public abstract List<RelatedUser> getParents();

  public abstract List<RelatedUser> getPendingChildren();

  public abstract List<RelatedUser> getPendingParents();

  /**
   * userId is the only optional property. It is boxed as a Long so that it can be null when
   * user_id is missing from the JSON.
   */
  @Nullable
  public abstract Long getUserId();

  public abstract static class Builder implements ModelBuilder<Family> {
    @JsonProperty("children")
    public abstract Builder setChildren(List<RelatedUser> children);

    @JsonProperty("parents")
    public abstract Builder setParents(List<RelatedUser> parents);

    @JsonProperty("pending_children")
    public abstract Builder setPendingChildren(List<RelatedUser> pendingChildren);

    @JsonProperty("pending_parents")
    public abstract Builder setPendingParents(List<RelatedUser> pendingParents);

    @JsonProperty("user_id")
    public abstract Builder setUserId(@Nullable Long userId);

    @Override
    public abstract Family build();
  }
}
