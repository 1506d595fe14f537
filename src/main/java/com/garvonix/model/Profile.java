/*
 * Jackson bean for a profile response: an email, a claimable flag, and a map of named needs that
 * defaults to empty.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Profile {
    private static final String PASSWORD_NEED = "password";
    @JsonProperty("needs")
    private Map<String, Boolean> needs = new HashMap<>();

    @JsonProperty("email")
    private String email;

    @JsonProperty("claimable")
    private boolean claimable;

    /**
     * Returns true only when the needs map holds password mapped to true. A missing key or a null
     * value gives false.
     */
    public boolean needPassword() {
        Boolean result = needs.get(PASSWORD_NEED);
        return result != null && result;
    }

    public boolean isClaimable() {
        return claimable;
    }

    public void setClaimable(boolean claimable) {
        this.claimable = claimable;
    }
}
