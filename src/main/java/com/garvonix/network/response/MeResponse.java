/*
 * Jackson maps the JSON object's "me" field onto a single User.
 */
package com.garvonix.network.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.model.User;

public class MeResponse {

    @JsonProperty("me")
    public User me;
}
