package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Server settings for chats.
 */
@JsonDeserialize
data class Chats(
  @JsonProperty("members") val members: Members
) {
  /**
   * The most members a chat may have.
   */
  @JsonDeserialize
  data class Members(
    @JsonProperty("limit") val limit: Int
  )
}
