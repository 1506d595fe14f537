/*
 * An immutable wrapper for one required SMS settings object, exposed as the JSON property sms. Its
 * Builder's build() fails until setSms has been given a non-null value.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Devices extends Settings.Devices {

  private final Settings.SMS sms;

  AutoValue_Settings_Devices(
      Settings.SMS sms) {
    if (sms == null) {
      throw new NullPointerException("Null sms");
    }
    this.sms = sms;
  }

  @JsonProperty("sms")
  @Override
  public Settings.SMS getSms() {
    return sms;
  }

  @Override
  public String toString() {
    return "Devices{"
        + "sms=" + sms
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Devices) {
      Settings.Devices that = (Settings.Devices) o;
      // Equality and the hash both rest solely on sms, delegating to that object's own equals and
      // hashCode.
      return this.sms.equals(that.getSms());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= sms.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Devices.Builder {
    private Settings.SMS sms;

    Builder() {
    }

    @Override
    public Settings.Devices build() {
      // Only an unset sms can reach this point as null, since setSms throws on null; the message
      // then reads Missing required properties: sms.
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

    @Override
    public Settings.Devices.Builder setSms(Settings.SMS sms) {
      if (sms == null) {
        throw new NullPointerException("Null sms");
      }
      this.sms = sms;
      return this;
    }
  }
}
