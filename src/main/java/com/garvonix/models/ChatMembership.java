package com.garvonix.models;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;

/**
 * A person in a chat, with their state and whether they can be removed from it.
 */
@JsonDeserialize(builder = AutoValue_ChatMembership.Builder.class)
public abstract class ChatMembership implements Serializable {

  public static Builder builder() {
    return new AutoValue_ChatMembership.Builder();
  }

  public abstract RelatedUser getUser();

  @Nullable
  public abstract String getState();

  @Nullable
  public abstract Boolean getCanBeRemoved();

  public abstract String getSortKey();

  /**
   * Only removed and left members are inactive; any other state, or none, counts as active.
   */
  @JsonIgnore
  public boolean isActive() {
    String state = getState();
    return !"removed".equals(state) && !"left".equals(state);
  }

  /**
   * An absent can_remove counts as false.
   */
  @JsonIgnore
  public boolean canBeRemoved() {
    return Boolean.TRUE.equals(getCanBeRemoved());
  }

  public abstract static class Builder implements ModelBuilder<ChatMembership> {
    @JsonProperty("user")
    public abstract Builder setUser(RelatedUser user);

    @JsonProperty("state")
    public abstract Builder setState(@Nullable String state);

    @JsonProperty("can_remove")
    public abstract Builder setCanBeRemoved(@Nullable Boolean canBeRemoved);

    @JsonProperty("sort_key")
    public abstract Builder setSortKey(String sortKey);

    @Override
    public abstract ChatMembership build();
  }
}
