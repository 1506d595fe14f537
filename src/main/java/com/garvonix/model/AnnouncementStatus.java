/*
 * Announcement states, serialized to JSON as the lowercase value; Announcement's status column
 * stores the constant name instead.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum AnnouncementStatus {
  PENDING("pending"),
  SENT("sent"),
  SCHEDULED("scheduled"),
  FAILED("failed"),
  RECEIVED("received");

  private String value;

  AnnouncementStatus(String value) {
    this.value = value;
  }

  @JsonValue
  public String value() {
    return this.value;
  }
}
