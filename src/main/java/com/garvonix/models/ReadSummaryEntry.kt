package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * One line of a message's delivery summary (e.g. "read", "not reachable"): how many recipients are
 * in it and who they are, for the item itemUuid of the stream streamUuid.
 */
@JsonDeserialize
data class ReadSummaryEntry(
  @JsonProperty("stream_uuid") val streamUuid: String,
  @JsonProperty("item_uuid") val itemUuid: String,
  @JsonProperty("count") val count: Int,
  @JsonProperty("users") val users: List<ReadSummaryUser>? = null
)
