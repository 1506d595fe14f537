package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One filter chosen for a message target: its key (e.g. "grade") and the chosen values' keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PrefillableMessageTargetFilter(
    @JsonProperty("key") val filterTypeKey: String,
    @JsonProperty("values") val filterTypeValues: List<String>
)
