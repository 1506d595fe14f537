package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A class member's standing in the class's organization: the roles held there and whether the
 * viewer may change them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrganizationAffiliation implements Serializable {

    @JsonProperty("roles")
    @Nullable
    private List<UserRole> roles;

    @JsonProperty("can_have_role_changed")
    private boolean canHaveRoleChanged;

    /** The roles held; an absent list reads as no roles. */
    @NonNull
    public List<UserRole> getRoles() {
        return roles != null ? roles : new ArrayList<UserRole>();
    }

    public boolean canHaveRoleChanged() {
        return canHaveRoleChanged;
    }
}
