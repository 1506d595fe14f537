package com.garvonix.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Where a gap in a stream is: the messages after sinceSeq up to maxSeq, fetched limit at a time.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class GapParams(
    @JsonProperty("limit") val limit: Int? = null,
    @JsonProperty("since_seq") val sinceSeq: Long? = null,
    @JsonProperty("max_seq") val maxSeq: Long? = null
) : Parcelable
