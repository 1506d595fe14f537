package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A country the app supports, by its ISO code (e.g. "US") and display name.
 */
@Parcelize
@JsonDeserialize
data class Country(
  @JsonProperty("code") val code: String,
  @JsonProperty("name") val name: String
) : Parcelable
