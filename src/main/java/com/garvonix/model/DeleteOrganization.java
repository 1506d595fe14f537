/*
 * Request body holding only an organization id; JsonInclude ALWAYS writes the key even when the id
 * is null.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteOrganization {
    @JsonProperty("organization_id")
    @JsonInclude(JsonInclude.Include.ALWAYS)
    private Long organizatIonId;
}
