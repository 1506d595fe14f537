/*
 * Wraps a single uuid string as an immutable value with equality, hashing and a Builder. The uuid
 * may be null throughout. The constructor and setter accept null, equals treats two nulls as
 * equal, and build never fails, even when setUuid was not called.
 */
package com.garvonix.model;

abstract class $AutoValue_ChatMessage_ChatSummary extends ChatMessage.ChatSummary {

  private final String uuid;

  $AutoValue_ChatMessage_ChatSummary(
      String uuid) {
    this.uuid = uuid;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String toString() {
    return "ChatSummary{"
        + "uuid=" + uuid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatMessage.ChatSummary) {
      ChatMessage.ChatSummary that = (ChatMessage.ChatSummary) o;
      // Null-aware comparison: two summaries with null uuid are equal, and null never equals a
      // non-null uuid.
      return (this.uuid == null ? that.getUuid() == null : this.uuid.equals(that.getUuid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null uuid contributes 0, giving a hash of 1000003.
    h$ ^= (uuid == null) ? 0 : uuid.hashCode();
    return h$;
  }

  static final class Builder extends ChatMessage.ChatSummary.Builder {
    private String uuid;

    Builder() {
    }

    @Override
    public ChatMessage.ChatSummary.Builder setUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public ChatMessage.ChatSummary build() {
      // No required-property check, so an untouched builder yields a summary whose uuid is null.
      return new AutoValue_ChatMessage_ChatSummary(
          this.uuid);
    }
  }
}
