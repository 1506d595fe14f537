/*
 * Wraps the JSON "asana_projects" array, marked required, for Jackson binding.
 */
package com.garvonix.shared.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AsanaProjects(
    @JsonProperty(value = "asana_projects", required = true) val asanaProjects: Array<AsanaProject>
)
