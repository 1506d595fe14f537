/*
 * Immutable wrapper for a chat's uuid, which Jackson reads under "uuid"; the builder requires a
 * non-null uuid, and equality and hashing use only that uuid.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_ChatId extends ChatId {

  private final String uuid;

  private AutoValue_ChatId(
      String uuid) {
    this.uuid = uuid;
  }

  @JsonProperty("uuid")
  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String toString() {
    return "ChatId{"
        + "uuid=" + uuid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatId) {
      ChatId that = (ChatId) o;
      return this.uuid.equals(that.getUuid());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For a uuid whose hash is 5: 1 * 1000003 gives 1000003, and 1000003 ^ 5 gives 1000006.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    return h$;
  }

  static final class Builder extends ChatId.Builder {
    private String uuid;

    Builder() {
    }

    @Override
    public ChatId.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }

    @Override
    public ChatId build() {
      // uuid is the only required property, so a builder never given one fails with "Missing
      // required properties: uuid".
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ChatId(
          this.uuid);
    }
  }

}
