package com.garvonix.shared.network.responses;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.User;

/**
 * The answer of the boot sync (v2/boot): the signed-in user as the server has it now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BootResponse {
  @JsonProperty("data")
  @Nullable
  private BootData data;

  @Nullable
  public BootData getData() {
    return data;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class BootData {
    @JsonProperty("user")
    @Nullable
    private User user;

    @Nullable
    public User getUser() {
      return user;
    }
  }
}
