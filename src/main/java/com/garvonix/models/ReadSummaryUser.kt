package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * One recipient in a message's delivery/read summary; errorMessage says why a delivery failed.
 */
@JsonDeserialize
data class ReadSummaryUser(
  @JsonProperty("name") val name: String,
  @JsonProperty("profile_picture_url") val profilePictureUrl: String? = null,
  @JsonProperty("error_message") val errorMessage: String? = null
) {
  /**
   * The first letters of the first and last words of the name, upper-cased ("Ada Lovelace" ->
   * "AL"); one letter for a one-word name, empty for a blank one.
   */
  fun getInitials(): String {
    val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    return when {
      words.isEmpty() -> ""
      words.size == 1 -> words[0].take(1).uppercase()
      else -> (words.first().take(1) + words.last().take(1)).uppercase()
    }
  }
}
