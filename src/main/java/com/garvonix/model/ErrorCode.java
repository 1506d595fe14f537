/*
 * Maps server error codes to enum constants. The wire string is used both for JSON output and for
 * case-insensitive lookup back into the enum.
 */
package com.garvonix.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonValue;

public enum  ErrorCode {

	BD_REQUIRED("birthdate_required"),
	PARENT_EMAIL_REQUIRED("parent_email_required"),
	NAME_REQUIRED("name_required"),
	GENERAL_ERROR("general_error"),
	UPGRADE_REQUIRED("upgrade_required"),
    UPGRADE_RECOMMENDED("upgrade_recommended"),
    /**
     * The constant name does not match its wire value, "resign_in_required".
     */
    MANUAL_SIGN_IN_REQUIRED("resign_in_required"),
    VALIDATION_ERROR("validation_error"),
    INFORMATION_REQUIRED("information_required");

    public static final String KEY = "global_error_code";

    private String value;

    ErrorCode(String value) {
        this.value = value;
    }

    /**
     * Jackson writes each constant as its wire value rather than its enum name.
     */
    @JsonValue
    public String value() {
        return value;
    }

    /**
     * Matches against wire values, not constant names, so "BIRTHDATE_REQUIRED" gives BD_REQUIRED
     * while "BD_REQUIRED" gives GENERAL_ERROR. Null, empty and unknown strings also give
     * GENERAL_ERROR.
     */
    public static ErrorCode fromString(String value) {
        ErrorCode result = GENERAL_ERROR;
        if (!TextUtils.isEmpty(value)) {
            for (ErrorCode ec : values()) {
                if (value.equalsIgnoreCase(ec.value)) {
                    result = ec;
                    break;
                }
            }
        }
        return result;
    }
}
