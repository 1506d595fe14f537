package com.garvonix.shared.network.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.RelatedUser;

import java.io.Serializable;
import java.util.List;

/**
 * The users found for an address (email or sms:// phone); null when the JSON has none.
 */
public class RelatedUserFindResult implements Serializable {

    @JsonProperty("related_users")
    private List<RelatedUser> relatedUsers;

    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }
}
