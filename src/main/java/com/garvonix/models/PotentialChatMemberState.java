package com.garvonix.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Whether a person can be added to a chat, by the server's name. An unknown or missing name reads
 * as UNKNOWN_BIRTHDAY.
 */
public enum PotentialChatMemberState {
  OK("eligible"),
  UNKNOWN_BIRTHDAY("unknown"),
  PENDING("pending"),
  UNAVAILABLE("unavailable"),
  U13("under_13"),
  INVITABLE("invitable"),
  INVITED("invited"),
  NOT_CHATTABLE("not_chattable");

  private final String value;

  PotentialChatMemberState(String value) {
    this.value = value;
  }

  @JsonValue
  public String value() {
    return value;
  }

  @JsonCreator
  public static PotentialChatMemberState fromString(String typeString) {
    if (!TextUtils.isEmpty(typeString)) {
      for (PotentialChatMemberState type : PotentialChatMemberState.values()) {
        if (typeString.equalsIgnoreCase(type.value)) {
          return type;
        }
      }
    }
    return UNKNOWN_BIRTHDAY;
  }
}
