/*
 * Jackson-mapped request whose studentCount is the JSON string "enrollment"; email may be absent.
 */
package com.garvonix.shared.models

import com.fasterxml.jackson.annotation.JsonProperty

data class PendingQuotaRequest(
    @JsonProperty("organization_id")
    var organizationId: Long,
    @JsonProperty("enrollment")
    var studentCount: String,
    @JsonProperty("email")
    var userEmail: String? = null
)
