package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import type.SocialMediaPlatform

/**
 * A cross-post of an announcement to a social media account (the linked integration profile).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SocialMediaPostItem(
    @JsonProperty("uuid") val uuid: String,
    @JsonProperty("integration_profile_uuid") val integrationProfileUuid: String?,
    @JsonProperty("message_uuid") val messageUuid: String?,
    @JsonProperty("platform") val platform: SocialMediaPlatform
)
