/*
 * Maps the group state strings "available", "subscribed" and "unknown" to constants and back
 * through value(), which Jackson uses as the JSON form.
 */
package com.garvonix.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PublicGroupState {
    AVAILABLE("available"),
    SUBSCRIBED("subscribed"),
    UNKNOWN("unknown");

    private String value;
    PublicGroupState(String value) {
        this.value = value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * Matches case-insensitively on the stored strings, so "Subscribed" gives SUBSCRIBED; null,
     * empty or unmatched input gives UNKNOWN.
     */
    public static PublicGroupState fromString(String state) {
        if( !TextUtils.isEmpty(state)) {
            for (PublicGroupState publicGroupState : PublicGroupState.values()) {
                if (state.equalsIgnoreCase(publicGroupState.value)) {
                    return publicGroupState;
                }
            }
        }
        return UNKNOWN;
    }
}
