package com.garvonix.features.onboarding.rostering

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The status endpoint's answer as it is parsed, before ConfirmRosteredClassesRepoImpl reads it
 * into a [PollStatusResponses]: the status ("complete", "pending", …) and, while pending, where
 * and after how many seconds to ask again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RawPollResponse(
    @JsonProperty("status") val status: String = "",
    @JsonProperty("status_endpoint") val statusEndpoint: String? = null,
    @JsonProperty("retry_after_seconds") val retryAfterSeconds: Int? = null
)
