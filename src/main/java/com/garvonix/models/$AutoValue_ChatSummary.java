package com.garvonix.models;

import androidx.annotation.Nullable;

/**
 * Wraps an optional uuid string as an immutable value, with a Builder. Every path accepts null, so
 * build succeeds even when setUuid was never called, and the result then has a null uuid. Two
 * summaries with null uuids compare equal.
 */
abstract class $AutoValue_ChatSummary extends ChatSummary {

  private final String uuid;

  $AutoValue_ChatSummary(
      @Nullable String uuid) {
    this.uuid = uuid;
  }

  @Nullable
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
    if (o instanceof ChatSummary) {
      ChatSummary that = (ChatSummary) o;
      return (((this.uuid == null) ? (that.getUuid() == null) : this.uuid.equals(that.getUuid())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null uuid hashes to 1000003, since 1 times 1000003 XOR 0 leaves the product unchanged.
    h$ ^= (this.uuid == null) ? 0 : this.uuid.hashCode();
    return h$;
  }

  @Override
  public ChatSummary.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ChatSummary.Builder {
    private String uuid;
    Builder() {
    }
    Builder(ChatSummary source) {
      this.uuid = source.getUuid();
    }
    @Override
    public ChatSummary.Builder setUuid(@Nullable String uuid) {
      this.uuid = uuid;
      return this;
    }
    @Override
    public ChatSummary build() {
      // No property is required, so no name is ever added and the check below does not throw.
      String missing = "";
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ChatSummary(
          this.uuid);
    }
  }
}
