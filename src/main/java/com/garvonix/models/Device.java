package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One of the user's devices: a phone number, email address or push token that messages go to.
 * The device settings lists show it as a RemindDevice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Device implements Serializable, RemindDevice {
  @JsonProperty("id") private long id;
  @JsonProperty("type") private Medium type;
  @JsonProperty("endpoint") private String endpoint;
  @JsonProperty("display") private String display;
  @JsonProperty("display_value") private String displayValue;
  @JsonProperty("verified") private boolean verified;
  @JsonProperty("enabled") private boolean enabled;
  @JsonProperty("is_preferred_voice_calls_device") private boolean preferredVoiceCallsDevice;
  @JsonProperty("reason_short") @Nullable private String reasonShort;

  public Device() {
  }

  public Device(long id, Medium type, String endpoint, boolean verified, boolean enabled,
                boolean preferredVoiceCallsDevice, @Nullable String reasonShort) {
    this.id = id;
    this.type = type;
    this.endpoint = endpoint;
    this.verified = verified;
    this.enabled = enabled;
    this.preferredVoiceCallsDevice = preferredVoiceCallsDevice;
    this.reasonShort = reasonShort;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public Medium getType() {
    return type;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  /** How the device is shown, e.g. a formatted phone number; the endpoint when the server sent none. */
  public String getDisplay() {
    return display != null ? display : endpoint;
  }

  /** The plain value to show or prefill, e.g. the phone number; the endpoint when the server sent none. */
  public String getDisplayValue() {
    return displayValue != null ? displayValue : endpoint;
  }

  public boolean isVerified() {
    return verified;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isPreferredVoiceCallsDevice() {
    return preferredVoiceCallsDevice;
  }

  /** Why the device can't be reached, in short; null when it can. */
  @Nullable
  public String getReasonShort() {
    return reasonShort;
  }

  public void setReasonShort(@Nullable String reasonShort) {
    this.reasonShort = reasonShort;
  }
}
