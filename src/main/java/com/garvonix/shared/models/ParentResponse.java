package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.User;

import java.io.Serializable;

/**
 * The answer to adding a parent's address for a child account:
 * {"id": 123, "child": {"id": 456, "name": "Joe"}}.
 */
public class ParentResponse implements Serializable {

    @JsonProperty("id")
    private Long id;

    @JsonProperty("child")
    private User child;

    public Long getId() {
        return id;
    }

    public User getChild() {
        return child;
    }
}
