/*
 * Wraps a single required Settings.Members value under the JSON key "members". The nested Builder
 * rejects a null members value in build. equals, hashCode and toString each delegate to that one
 * field.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("all")
public final class AutoValue_Settings_Chats extends Settings.Chats {
  private final Settings.Members members;

  private AutoValue_Settings_Chats(
      final Settings.Members members
  ) {
    this.members = members;
  }

  @Override
  @JsonProperty("members")
  public Settings.Members getMembers() {
    return members;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Chats) {
      Settings.Chats that = (Settings.Chats) o;
      // Any Settings.Chats with equal members matches, whatever its concrete class. A null
      // argument fails the instanceof test and returns false.
      return this.members.equals(that.getMembers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With one field the result is 1000003 XOR the members hash. For example, a members hash of 5
    // gives 1000006, because the low bits 011 XOR 101 give 110.
    int h = 1;
    h *= 1000003;
    h ^= this.members.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Chats{"
        + "members=" + this.members
        + "}";
  }

  public static final class Builder extends Settings.Chats.Builder {
    private Settings.Members members;
    public Builder() {
    }
    @Override
    public Settings.Chats.Builder setMembers(final Settings.Members members) {
      this.members = members;
      return this;
    }
    public Builder(final Settings.Chats source) {
      members = source.getMembers();
    }
    @Override
    public Settings.Chats build() {
      // The only possible failure message is "Missing required properties: members".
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
