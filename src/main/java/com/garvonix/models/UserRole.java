package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

/**
 * A user's role as the server names it ("teacher", "student", ...). A name the app does not know
 * reads as UNKNOWN rather than failing.
 */
public enum UserRole {
    TEACHER("teacher"),
    STUDENT("student"),
    PARENT("parent"),
    ADMIN("admin"),
    NOT_ASSIGNED("not_assigned"),
    UNKNOWN("unknown");

    private final String value;

    UserRole(String value) {
        this.value = value;
    }

    /**
     * The server's name of the role.
     */
    @JsonValue
    public String value() {
        return value;
    }

    @JsonCreator
    public static UserRole fromString(@Nullable String value) {
        if (value != null) {
            String lower = value.trim().toLowerCase(Locale.US);
            for (UserRole role : values()) {
                if (role.value.equals(lower) || role.name().equalsIgnoreCase(lower)) {
                    return role;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The role at that position of values(); a position out of range gives UNKNOWN.
     */
    public static UserRole fromOrdinal(int ordinal) {
        UserRole[] roles = values();
        return ordinal >= 0 && ordinal < roles.length ? roles[ordinal] : UNKNOWN;
    }
}
