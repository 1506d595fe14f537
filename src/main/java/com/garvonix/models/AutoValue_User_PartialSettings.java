/*
 * Pairs two required sub-settings, chats and messages, in an immutable value whose getters map to
 * the JSON properties "chats" and "messages". Callers create it through the Builder, optionally
 * seeded from an existing instance. build checks both fields and names every missing one in a
 * single exception. Because both fields are non-null after build, equals and hashCode call their
 * methods directly, so the results depend on how Settings.Chats and Settings.Messages define
 * equals and hashCode.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_User_PartialSettings extends User.PartialSettings {
  private final Settings.Chats chats;

  private final Settings.Messages messages;

  private AutoValue_User_PartialSettings(
      Settings.Chats chats,
      Settings.Messages messages) {
    this.chats = chats;
    this.messages = messages;
  }

  @JsonProperty("chats")
  @Override
  public Settings.Chats getChats() {
    return chats;
  }

  @JsonProperty("messages")
  @Override
  public Settings.Messages getMessages() {
    return messages;
  }

  @Override
  public String toString() {
    return "PartialSettings{"
        + "chats=" + chats + ", "
        + "messages=" + messages
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User.PartialSettings) {
      User.PartialSettings that = (User.PartialSettings) o;
      // Any User.PartialSettings is compared through its getters, and both fields must match.
      return (this.chats.equals(that.getChats()))
           && (this.messages.equals(that.getMessages()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With a chats hash c and a messages hash m, the result is ((1000003 ^ c) * 1000003) ^ m, with
    // int overflow wrapping.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= chats.hashCode();
    h$ *= 1000003;
    h$ ^= messages.hashCode();
    return h$;
  }

  public static final class Builder extends User.PartialSettings.Builder {
    private Settings.Chats chats;
    private Settings.Messages messages;
    public Builder() {
    }
    public Builder(User.PartialSettings source) {
      this.chats = source.getChats();
      this.messages = source.getMessages();
    }
    @Override
    public User.PartialSettings.Builder setChats(Settings.Chats chats) {
      this.chats = chats;
      return this;
    }
    @Override
    public User.PartialSettings.Builder setMessages(Settings.Messages messages) {
      this.messages = messages;
      return this;
    }
    @Override
    public User.PartialSettings build() {
      // With neither field set the message reads "Missing required properties: chats messages".
      String missing = "";
      if (this.chats == null) {
        missing += " chats";
      }
      if (this.messages == null) {
        missing += " messages";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_User_PartialSettings(
          this.chats,
          this.messages);
    }
  }

}
