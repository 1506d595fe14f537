/*
 * Jackson fills the "reactions" list of AvailableReaction values and the "version" string from one
 * JSON object.
 */
package com.garvonix.network.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.AvailableReaction;

import java.util.List;

public class ReactionSettingsResponse {

    @JsonProperty("reactions")
    public List<AvailableReaction> reactions;

    @JsonProperty("version")
    public String version;
}
