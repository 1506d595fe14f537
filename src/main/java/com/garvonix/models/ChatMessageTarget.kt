package com.garvonix.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Who a message went to, as shown above it: a title (e.g. the class), a description (e.g.
 * "Parents") and an icon.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChatMessageTarget(
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("description") val description: String? = null,
    @JsonProperty("icon_url") val iconUrl: String? = null
) : Parcelable
