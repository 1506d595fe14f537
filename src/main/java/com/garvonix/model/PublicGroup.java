package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One of a teacher's public classes as the class search lists it: its id, its class code (name),
 * its display name and whether the user is subscribed to it. The state changes on the screen as
 * the user joins or leaves.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PublicGroup implements Serializable {
  @JsonProperty("id") private Long id;
  @JsonProperty("name") private String name;
  @JsonProperty("class_name") private String className;
  @JsonProperty("state") private PublicGroupState state;

  public Long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getClassName() {
    return className;
  }

  public PublicGroupState getState() {
    return state;
  }

  public void setState(PublicGroupState state) {
    this.state = state;
  }
}
