package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Who an announcement thread of a class goes to, by the server's name. A name the app does not
 * know reads as UNKNOWN.
 */
public enum ThreadType {
    EVERYONE("everyone"),
    ADMIN("admin"),
    TEACHER("teacher"),
    PARENT("parent"),
    STUDENT("student"),
    UNKNOWN("unknown");

    private final String value;

    ThreadType(String value) {
        this.value = value;
    }

    @JsonValue
    public String value() {
        return value;
    }

    @JsonCreator
    public static ThreadType fromString(@Nullable String value) {
        if (value != null) {
            for (ThreadType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
