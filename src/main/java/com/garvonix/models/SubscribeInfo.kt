package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * How people join a class without the app: the class's text number and email address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SubscribeInfo(
    @JsonProperty("sms") val twilioNumber: ContactInfo? = null,
    @JsonProperty("email") val email: ContactInfo? = null
) : Serializable
