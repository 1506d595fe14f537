package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * What the signed-in user may do with a class. A permission the server leaves out is not given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GroupPermissions(
    @JsonProperty("can_post") val canPost: Boolean = false,
    @JsonProperty("can_edit") val canEdit: Boolean = false,
    @JsonProperty("can_delete") val canDelete: Boolean = false,
    @JsonProperty("can_leave") val canLeave: Boolean = false,
    @JsonProperty("can_add_people") val canAddPeople: Boolean = false
) : Serializable
