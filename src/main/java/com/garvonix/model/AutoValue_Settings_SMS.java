/*
 * Immutable holder of one int, verificationTimeout, serialized under the JSON key
 * "verification_timeout" and created through the nested Builder.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_SMS extends Settings.SMS {

  private final int verificationTimeout;

  private AutoValue_Settings_SMS(
      int verificationTimeout) {
    this.verificationTimeout = verificationTimeout;
  }

  @JsonProperty(value = "verification_timeout")
  @Override public int getVerificationTimeout() {
    // Returns the raw int as stored; no unit is applied or converted here.
    return verificationTimeout;
  }

  @Override
  public String toString() {
    return "SMS{"
        + "verificationTimeout=" + verificationTimeout
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.SMS) {
        Settings.SMS that = (Settings.SMS) o;
        // Equality is a plain int comparison of the timeout and works against any Settings.SMS
        // implementation.
        _equals = this.verificationTimeout == that.getVerificationTimeout();
      } else {
        _equals = false;
      }
    }
    return _equals;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // For a timeout of 60 the hash is 1000003 ^ 60 = 1000063; equal timeouts always give equal
    // hashes.
    h ^= verificationTimeout;
    return h;
  }

  static final class Builder extends Settings.SMS.Builder {
    /**
     * Boxed so that null marks a timeout never set. build then throws with "Missing required
     * properties: verificationTimeout".
     */
    private Integer verificationTimeout;

    Builder() {
    }

    Builder(Settings.SMS source) {
      this.verificationTimeout = source.getVerificationTimeout();
    }

    @Override
    public Settings.SMS.Builder setVerificationTimeout(int verificationTimeout) {
      this.verificationTimeout = verificationTimeout;
      return this;
    }

    @Override
    public Settings.SMS build() {
      String missing = "";
      if (verificationTimeout == null) {
        missing += " verificationTimeout";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_SMS(
          verificationTimeout);
    }
  }

}
