/*
 * Jackson reads a JSON object whose "classes" array fills the public list of Group values.
 */
package com.garvonix.network.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.model.Group;

import java.util.List;

public class ClassesResponse {

    @JsonProperty("classes")
    public List<Group> classes;

}
