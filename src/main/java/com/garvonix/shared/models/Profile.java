package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * What the server knows of an account looked up by email: what it still needs before sign-in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Profile {
  private static final String PASSWORD_NEED = "password";

  @JsonProperty("needs")
  private Map<String, Boolean> needs = new HashMap<>();

  @JsonProperty("email")
  private String email;

  @JsonProperty("claimable")
  private boolean claimable;

  /** True only when the needs say "password": true. */
  public boolean needPassword() {
    Boolean result = needs != null ? needs.get(PASSWORD_NEED) : null;
    return result != null && result;
  }

  public boolean isClaimable() {
    return claimable;
  }
}
