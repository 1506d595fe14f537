/*
 * Jackson maps "me" to a nested ClassesResponse, so the classes sit under me.classes.
 */
package com.garvonix.network.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MyClassesResponse {

    @JsonProperty("me")
    public ClassesResponse me;

}
