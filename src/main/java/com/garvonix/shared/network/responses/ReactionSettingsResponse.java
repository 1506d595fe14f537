package com.garvonix.shared.network.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.AvailableReaction;

import java.util.List;

/**
 * Wrapper class for the Available Reaction list and its version.
 */
public class ReactionSettingsResponse {
  /**
   * List of available reactions
   */
  @JsonProperty("reactions") public List<AvailableReaction> reactions;

  /**
   * Version of the available reaction list
   */
  @JsonProperty("version") public String version;
}
