/*
 * Wraps a single required Settings.SMS value under the JSON key "sms". The nested Builder rejects
 * a null sms value in build. equals, hashCode and toString each delegate to that one field.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("all")
public final class AutoValue_Settings_Devices extends Settings.Devices {
  private final Settings.SMS sms;

  private AutoValue_Settings_Devices(
      final Settings.SMS sms
  ) {
    this.sms = sms;
  }

  @Override
  @JsonProperty("sms")
  public Settings.SMS getSms() {
    return sms;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Devices) {
      Settings.Devices that = (Settings.Devices) o;
      // Any Settings.Devices with an equal sms value matches, whatever its concrete class. A null
      // argument fails the instanceof test and returns false.
      return this.sms.equals(that.getSms());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.sms.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Devices{"
        + "sms=" + this.sms
        + "}";
  }

  public static final class Builder extends Settings.Devices.Builder {
    private Settings.SMS sms;
    public Builder() {
    }
    @Override
    public Settings.Devices.Builder setSms(final Settings.SMS sms) {
      this.sms = sms;
      return this;
    }
    /**
     * Copies the sms value from an existing Devices so a changed copy can be built. A null source
     * throws NullPointerException at the getter call.
     */
    public Builder(final Settings.Devices source) {
      sms = source.getSms();
    }
    @Override
    public Settings.Devices build() {
      // When sms was never set or was set to null, this throws "Missing required properties: sms".
      String missing = "";
      if (this.sms == null) {
        missing += " sms";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Devices(
          this.sms);
    }
  }

}
