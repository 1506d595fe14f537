package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A teacher (or lead) of an organization as found by a teacher lookup. type is "user" or "lead";
 * state is e.g. "available", "invitable" or "invited".
 */
public class OrganizationMember implements Serializable {

    @JsonProperty("id")
    private long id;

    @JsonProperty("type")
    private String type;

    @JsonProperty("state")
    private String state;

    @JsonProperty("name")
    private String name;

    @JsonProperty("preview")
    private String preview;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    /**
     * A copy of this member with another state; this one is left unchanged.
     */
    public OrganizationMember withState(String state) {
        OrganizationMember copy = new OrganizationMember();
        copy.id = id;
        copy.type = type;
        copy.state = state;
        copy.name = name;
        copy.preview = preview;
        return copy;
    }
}
