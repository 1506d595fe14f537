/*
 * Wraps one required Settings.Members value under the JSON key members. equals and hashCode
 * delegate to that value. The nested Builder's build() throws IllegalStateException naming members
 * if it was never set, so the getter never returns null for an instance built here.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Chats extends Settings.Chats {

  private final Settings.Members members;

  private AutoValue_Settings_Chats(
      Settings.Members members) {
    this.members = members;
  }

  @JsonProperty(value = "members")
  @Override
  public Settings.Members getMembers() {
    return members;
  }

  @Override
  public String toString() {
    return "Chats{"
         + "members=" + members
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Chats) {
      Settings.Chats that = (Settings.Chats) o;
      // Equality accepts any Settings.Chats and delegates to Members.equals.
      return (this.members.equals(that.getMembers()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // 1000003 XOR the members hash, following the same scheme as the sibling value classes.
    h$ ^= members.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Chats.Builder {
    private Settings.Members members;
    Builder() {
    }
    Builder(Settings.Chats source) {
      // Copies the members reference from the source, so both share one Members object.
      this.members = source.getMembers();
    }
    @Override
    public Settings.Chats.Builder setMembers(Settings.Members members) {
      this.members = members;
      return this;
    }
    @Override
    public Settings.Chats build() {
      String missing = "";
      if (this.members == null) {
        missing += " members";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Chats(
          this.members);
    }
  }

}
