/*
 * Models one user's membership in a chat: the related user, an optional state, an optional removal
 * permission and a sort key, bound to the JSON keys user, state, can_remove and sort_key.
 * Instances are immutable and created only through the nested Builder, whose build call requires
 * user and sortKey. A Builder can also start from an existing membership, letting callers change
 * single fields and build a new instance.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_ChatMembership extends ChatMembership {

  private final RelatedUser user;
  private final String state;
  /**
   * canBeRemoved is a boxed Boolean that stays null when can_remove is absent.
   */
  private final Boolean canBeRemoved;
  private final String sortKey;

  private AutoValue_ChatMembership(
      RelatedUser user,
      @Nullable String state,
      @Nullable Boolean canBeRemoved,
      String sortKey) {
    this.user = user;
    this.state = state;
    this.canBeRemoved = canBeRemoved;
    this.sortKey = sortKey;
  }

  @JsonProperty("user")
  @Override
  public RelatedUser getUser() {
    return user;
  }

  @Nullable
  @JsonProperty("state")
  @Override
  public String getState() {
    return state;
  }

  @Nullable
  @JsonProperty("can_remove")
  @Override
  public Boolean getCanBeRemoved() {
    return canBeRemoved;
  }

  @JsonProperty("sort_key")
  @Override
  public String getSortKey() {
    return sortKey;
  }

  @Override
  public String toString() {
    // The user part is rendered through RelatedUser's own toString.
    return "ChatMembership{"
        + "user=" + user + ", "
        + "state=" + state + ", "
        + "canBeRemoved=" + canBeRemoved + ", "
        + "sortKey=" + sortKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatMembership) {
      ChatMembership that = (ChatMembership) o;
      // state and canBeRemoved are optional; user and sortKey are checked non-null in build() and
      // dereferenced directly.
      return this.user.equals(that.getUser())
          && (this.state == null ? that.getState() == null : this.state.equals(that.getState()))
          && (this.canBeRemoved == null ? that.getCanBeRemoved() == null : this.canBeRemoved.equals(that.getCanBeRemoved()))
          && this.sortKey.equals(that.getSortKey());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Fields fold in the same order equals checks them: user, state, canBeRemoved, sortKey; each
    // null optional adds 0.
    h$ ^= user.hashCode();
    h$ *= 1000003;
    h$ ^= (state == null) ? 0 : state.hashCode();
    h$ *= 1000003;
    // Boolean.hashCode gives 1231 for true and 1237 for false, so the two flag values and null all
    // hash apart.
    h$ ^= (canBeRemoved == null) ? 0 : canBeRemoved.hashCode();
    h$ *= 1000003;
    h$ ^= sortKey.hashCode();
    return h$;
  }

  public static final class Builder extends ChatMembership.Builder {
    private RelatedUser user;
    private String state;
    private Boolean canBeRemoved;
    private String sortKey;
    public Builder() {
    }
    /**
     * Copies all four values, so calling build right after this constructor yields a membership
     * equal to source.
     */
    public Builder(ChatMembership source) {
      this.user = source.getUser();
      this.state = source.getState();
      this.canBeRemoved = source.getCanBeRemoved();
      this.sortKey = source.getSortKey();
    }
    @Override
    public ChatMembership.Builder setUser(RelatedUser user) {
      this.user = user;
      return this;
    }
    @Override
    public ChatMembership.Builder setState(@Nullable String state) {
      this.state = state;
      return this;
    }
    @Override
    public ChatMembership.Builder setCanBeRemoved(@Nullable Boolean canBeRemoved) {
      this.canBeRemoved = canBeRemoved;
      return this;
    }
    @Override
    public ChatMembership.Builder setSortKey(String sortKey) {
      this.sortKey = sortKey;
      return this;
    }
    @Override
    public ChatMembership build() {
      // Every missing required property is named; e.g. only user set gives "Missing required
      // properties: sortKey".
      String missing = "";
      if (this.user == null) {
        missing += " user";
      }
      if (this.sortKey == null) {
        missing += " sortKey";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // state and canBeRemoved pass through unchecked and may stay null.
      return new AutoValue_ChatMembership(
          this.user,
          this.state,
          this.canBeRemoved,
          this.sortKey);
    }
  }

}
