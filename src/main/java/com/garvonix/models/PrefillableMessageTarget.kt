package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One audience a scheduled announcement goes to (a class or an organization, by uuid and type),
 * with the filters chosen for it, so a composer can be filled in with them again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PrefillableMessageTarget(
    @JsonProperty("title") val title: String?,
    @JsonProperty("uuid") val uuid: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("filters") val filters: List<PrefillableMessageTargetFilter>
)
