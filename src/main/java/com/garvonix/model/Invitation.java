package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An invitation to a class: whom it goes to ("email://address" or "sms://number") and the name
 * they are added under. The server answers with the invitation it made.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation implements Serializable {

    @JsonProperty("recipient")
    @Nullable
    private String recipient;

    @JsonProperty("name")
    @Nullable
    private String name;

    public Invitation() {
    }

    public void setRecipient(@Nullable String recipient) {
        this.recipient = recipient;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }
}
