/*
 * Holds chat and message settings in final fields, mapped to the JSON keys "chats" and "messages".
 * The Builder requires both before build() creates an instance. Because of that, equals and
 * hashCode compare and hash the two fields without null checks. equals accepts any
 * User.PartialSettings with equal values.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_User_PartialSettings extends User.PartialSettings {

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
      return (this.chats.equals(that.getChats()))
           && (this.messages.equals(that.getMessages()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Two rounds of multiply-then-XOR with chats first; swapping the order would change the hash
    // of almost every instance.
    h ^= chats.hashCode();
    h *= 1000003;
    h ^= messages.hashCode();
    return h;
  }

  static final class Builder extends User.PartialSettings.Builder {
    private Settings.Chats chats;
    private Settings.Messages messages;

    Builder() {
    }

    /**
     * Starts from an existing value so one part can be replaced before build().
     */
    Builder(User.PartialSettings source) {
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
      // With neither part set the message reads "Missing required properties: chats messages".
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
