package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * A country the app supports, by its ISO code (e.g. "US") and display name.
 */
@JsonDeserialize
data class Country(
  @JsonProperty("code") val code: String,
  @JsonProperty("name") val name: String
)
