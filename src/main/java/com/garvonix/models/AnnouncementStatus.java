package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Where an announcement stands, by the server's name. A name the app does not know reads as null.
 */
public enum AnnouncementStatus {
  PENDING("pending"),
  SENT("sent"),
  SCHEDULED("scheduled"),
  FAILED("failed"),
  RECEIVED("received");

  private final String value;

  AnnouncementStatus(String value) {
    this.value = value;
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  @JsonCreator
  @Nullable
  public static AnnouncementStatus fromValue(@Nullable String value) {
    for (AnnouncementStatus status : values()) {
      if (status.value.equalsIgnoreCase(value)) {
        return status;
      }
    }
    return null;
  }
}
