/*
 * Jackson-mapped wrapper whose single list of ProposedGroup items comes from the JSON key
 * "classes"; the list is null until it is set or deserialized.
 */
package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProposedGroups {

    @JsonProperty("classes")
    private List<ProposedGroup> proposedGroups;

    public List<ProposedGroup> getProposedGroups() {
        return proposedGroups;
    }

    public void setProposedGroups(List<ProposedGroup> proposedGroups) {
        this.proposedGroups = proposedGroups;
    }
}
