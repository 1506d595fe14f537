package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer to a sign-in: the signed-in user and the access token for the session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserWithToken(
    @JsonProperty("user") val user: User,
    @JsonProperty("token") val token: String
)
