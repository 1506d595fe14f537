package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A school grade level, by the server's code, its name and a short name for tight spaces.
 */
@Parcelize
@JsonDeserialize
data class Grade(
  @JsonProperty("code") val code: String,
  @JsonProperty("name") val name: String,
  @JsonProperty("short_name") val shortName: String
) : Parcelable
