package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a sign-in or sign-up: the signed-in user and the access token for the session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserWithToken {

    private final User user;
    private final String token;

    @JsonCreator
    public UserWithToken(@JsonProperty("user") User user, @JsonProperty("token") String token) {
        this.user = user;
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
