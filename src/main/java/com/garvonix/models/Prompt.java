package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A prompt the server offers the user (e.g. "rate_app"), named by its action. A prompt already
 * shown has an id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Prompt implements Serializable {

    @JsonProperty("id")
    @Nullable
    private Long id;

    @JsonProperty("action")
    @Nullable
    private String action;

    @Nullable
    public Long getId() {
        return id;
    }

    public void setId(@Nullable Long id) {
        this.id = id;
    }

    @Nullable
    public String getAction() {
        return action;
    }

    public void setAction(@Nullable String action) {
        this.action = action;
    }
}
