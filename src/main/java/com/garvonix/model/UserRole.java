package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.garvonix.R;
import com.garvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A user's role as the server names it ("teacher", "student", ...). A name the app does not know
 * reads as UNKNOWN.
 */
public enum UserRole {
    TEACHER("teacher"),
    STUDENT("student"),
    PARENT("parent"),
    ADMIN("admin"),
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
                if (role.value.equals(lower)) {
                    return role;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The role at that position of values(); a position out of range (e.g. -1 for none stored)
     * gives UNKNOWN.
     */
    public static UserRole fromOrdinal(int ordinal) {
        UserRole[] roles = values();
        return ordinal >= 0 && ordinal < roles.length ? roles[ordinal] : UNKNOWN;
    }

    /**
     * The roles' names joined by ", ", e.g. "Parent, Teacher"; UNKNOWN is left out.
     */
    public static String getRoleString(@Nullable List<UserRole> roles) {
        List<String> names = new ArrayList<>();
        if (roles != null) {
            for (UserRole role : roles) {
                if (role != null && role != UNKNOWN) {
                    names.add(role.getFriendlyName());
                }
            }
        }
        return android.text.TextUtils.join(", ", names);
    }

    private String getFriendlyName() {
        switch (this) {
            case TEACHER:
                return ResUtil.getString(R.string.role_teacher);
            case PARENT:
                return ResUtil.getString(R.string.role_parent);
            case STUDENT:
                return ResUtil.getString(R.string.role_student);
            case ADMIN:
                return ResUtil.getString(R.string.role_admin);
            default:
                return ResUtil.getString(R.string.role_unknown);
        }
    }
}
