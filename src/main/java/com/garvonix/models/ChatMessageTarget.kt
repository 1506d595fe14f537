package com.garvonix.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Who a message went to, as shown above it: a title (e.g. the class), a description (e.g.
 * "Parents") and an icon; uuid is the first target's id when the server names one.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChatMessageTarget(
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("description") val targetDescription: String? = null,
    @JsonProperty("icon_url") val iconUrl: String? = null,
    @JsonProperty("uuid") val uuid: String? = null
) : Parcelable {
    val description: String?
        @JsonIgnore get() = targetDescription

    /** The name the message went to (e.g. the class), as shown above the message. */
    val target: String?
        @JsonIgnore get() = title
}
