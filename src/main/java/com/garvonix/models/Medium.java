package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How a device or contact is reached, by the server's name. A name the app does not know reads as
 * UNKNOWN.
 */
public enum Medium {
    SMS("sms"),
    EMAIL("email"),
    PUSH("push"),
    APNS("apns"),
    GCM("gcm"),
    LANDLINE("landline"),
    UNKNOWN("unknown");

    private final String value;

    Medium(String value) {
        this.value = value;
    }

    @JsonValue
    public String value() {
        return value;
    }

    @JsonCreator
    public static Medium fromString(@Nullable String value) {
        if (value != null) {
            for (Medium medium : values()) {
                if (medium.value.equalsIgnoreCase(value)) {
                    return medium;
                }
            }
        }
        return UNKNOWN;
    }
}
