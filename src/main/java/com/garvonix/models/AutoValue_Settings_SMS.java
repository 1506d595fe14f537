/*
 * Wraps one required int verification timeout as an immutable value that Jackson writes as
 * "verification_timeout", built only through the nested Builder. The builder holds the value boxed
 * so build can refuse one whose timeout was never set. No range check is made, so zero or negative
 * values pass.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_SMS extends Settings.SMS {
  private final int verificationTimeout;

  private AutoValue_Settings_SMS(
      int verificationTimeout) {
    this.verificationTimeout = verificationTimeout;
  }

  @JsonProperty("verification_timeout")
  @Override
  public int getVerificationTimeout() {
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
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.SMS) {
      Settings.SMS that = (Settings.SMS) o;
      return (this.verificationTimeout == that.getVerificationTimeout());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // With a timeout of 60 the low six bits 000011 XOR 111100 become 111111, so h = 1000003 - 3 +
    // 63 = 1000063.
    h ^= this.verificationTimeout;
    return h;
  }

  public static final class Builder extends Settings.SMS.Builder {
    private Integer verificationTimeout;
    public Builder() {
    }
    public Builder(Settings.SMS source) {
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
      // The boxed field is null only until a set call or the copy constructor fills it.
      if (this.verificationTimeout == null) {
        missing += " verificationTimeout";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_SMS(
          this.verificationTimeout);
    }
  }

}
