package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kind of a message recipient; value() is the JSON form, e.g. CHAT_MEMBER is "chat_member".
 */
public enum RecipientType {
  SUBSCRIBER("subscriber"),
  GROUP("group"),
  CHAT_MEMBER("chat_member");

  private final String value;

  RecipientType(String value) {
    this.value = value;
  }

  @JsonValue
  public String value() {
    return value;
  }
}
