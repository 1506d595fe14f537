/*
 * Enum of member states, each serialized by Jackson as its lowercase value string rather than its
 * constant name.
 */
package com.garvonix.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PotentialChatMemberState {
  OK("eligible"),
  UNKNOWN_BIRTHDAY("unknown"),
  PENDING("pending"),
  UNAVAILABLE("unavailable"),
  U13("under_13"),
  INVITABLE("invitable"),
  INVITED("invited"),
  NOT_CHATTABLE("not_chattable");

  private String value;

  PotentialChatMemberState(String value) {
    this.value = value;
  }

  @JsonValue
  public String value() {
    return value;
  }

  /**
   * Matches against the value strings ignoring case, so "UNDER_13" gives U13. A constant name only
   * matches if it equals a value, so "OK" falls back to UNKNOWN_BIRTHDAY.
   */
  public static PotentialChatMemberState fromString(String typeString) {
    if (!TextUtils.isEmpty(typeString)) {
      for (PotentialChatMemberState type : PotentialChatMemberState.values()) {
        if (typeString.equalsIgnoreCase(type.value)) {
          return type;
        }
      }
    }

    // Empty or unrecognized values fall back to UNKNOWN_BIRTHDAY.
    return UNKNOWN_BIRTHDAY;
  }
}
