package com.garvonix.shared.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A class found in the school's roster that the teacher may claim as their own.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProposedGroup {

    @JsonProperty("id")
    private long id;

    @JsonProperty("class_name")
    @Nullable
    private String className;

    public long getId() {
        return id;
    }

    @Nullable
    public String getClassName() {
        return className;
    }
}
