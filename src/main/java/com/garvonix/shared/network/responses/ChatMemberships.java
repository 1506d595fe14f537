/*
 * Carries the list read from the JSON key "memberships"; the getter returns that same list, or
 * null when the key is absent.
 */
package com.garvonix.shared.network.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.ChatMembership;

import java.io.Serializable;
import java.util.List;

/**
 * The memberships of one chat, as {"memberships": [...]}.
 */
public class ChatMemberships implements Serializable {

    @JsonProperty("memberships")
    private List<ChatMembership> memberships;

    public List<ChatMembership> getMemberships() {
        return memberships;
    }
}
