package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.Device;

/**
 * The answer to a verified phone code: the access token it grants and the device it confirmed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenWithDevice {
  @JsonProperty("token") private String token;
  @JsonProperty("device") private Device device;

  public String getToken() {
    return token;
  }

  public Device getDevice() {
    return device;
  }
}
