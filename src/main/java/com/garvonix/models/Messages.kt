package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Server settings for composing messages: how long a message may be, with and without files.
 */
@JsonDeserialize
data class Messages(
  @JsonProperty("characters") val characters: Settings.Characters
)
