package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The organization a class belongs to, as the class carries it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrganizationSummary(
    @JsonProperty("id") val id: Long? = null,
    @JsonProperty("uuid") val uuid: String? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("type") val type: String? = null,
    @JsonProperty("is_paid") val isPaid: Boolean = false
) : Serializable
