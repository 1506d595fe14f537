package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A person's roles in an organization, as the server answers a role change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrganizationAffiliation implements Serializable {

    @JsonProperty("roles")
    @Nullable
    private List<UserRole> roles;

    @Nullable
    public List<UserRole> getRoles() {
        return roles;
    }

    public void setRoles(@Nullable List<UserRole> roles) {
        this.roles = roles;
    }
}
