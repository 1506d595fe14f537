/*
 * Three reachability states whose JSON form is the lowercased constant name, so UNREACHABLE is
 * written as "unreachable".
 */
package com.garvonix.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum ReachabilityState {
    ACTIVE,
    UNREACHABLE,
    INACTIVE;

    @JsonValue
    public String value() {
        return name().toLowerCase();
    }

    /**
     * Matches the constant name case-insensitively. Null, empty or unknown strings such as "gone"
     * fall back to ACTIVE rather than raising an error.
     */
    @JsonCreator
    public static ReachabilityState fromString(String state) {
        if (!TextUtils.isEmpty(state)) {
            for(ReachabilityState reachabilityState : ReachabilityState.values()) {
                if(state.equalsIgnoreCase(reachabilityState.name())) {
                    return reachabilityState;
                }
            }
        }
        return ACTIVE;   // Default
    }
}
