package com.garvonix.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ChatMembershipState {
    PRESENT ("present"),
    LEFT ("left"),
    UNSUBSCRIBED("unsubscribed"),
    REMOVED ("removed"),
    UNKNOWN ("unknown");

    private String value;

    ChatMembershipState(String value) { this.value = value; }

    @JsonValue
    public String value() { return value; }

    /**
     * Case-insensitive lookup: "Present" gives PRESENT, while null, empty or unmatched text such
     * as "gone" gives UNKNOWN.
     */
    public static ChatMembershipState fromString(String state) {
        if (!TextUtils.isEmpty(state)) {
            for (ChatMembershipState knownState : ChatMembershipState.values()) {
                if (state.equalsIgnoreCase(knownState.value)) {
                    return knownState;
                }
            }
        }
        return UNKNOWN;
    }
}
