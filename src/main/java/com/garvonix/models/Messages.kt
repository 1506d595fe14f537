package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Server settings for composing messages: how long a message may be, with and without files.
 */
@JsonDeserialize
data class Messages(
  @JsonProperty("characters") val characters: Characters
) {

  /**
   * A soft limit warns the sender; the limit itself stops the message. URLs count as urlWeight
   * characters each when set, matched with urlRegex.
   */
  @JsonDeserialize
  data class Characters(
    @JsonProperty("limit") val limit: Int,
    @JsonProperty("limit_with_files") val limitWithFiles: Int,
    @JsonProperty("soft_limit") val softLimit: Int,
    @JsonProperty("soft_limit_with_files") val softLimitWithFiles: Int,
    @JsonProperty("preview_length") val previewLength: Int,
    @JsonProperty("url_weight") val urlWeight: Int? = null,
    @JsonProperty("url_regex") val urlRegex: String? = null
  )
}
