/*
 * Immutable wrapper around one string, batphone, serialized under the JSON key "batphone" and
 * built through the nested Builder, which rejects a null value.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Services extends Settings.Services {

  private final String batphone;

  private AutoValue_Settings_Services(
      String batphone) {
    this.batphone = batphone;
  }

  @JsonProperty(value = "batphone")
  @Override public String getBatphone() {
    return batphone;
  }

  @Override
  public String toString() {
    return "Services{"
        + "batphone=" + batphone
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.Services) {
        Settings.Services that = (Settings.Services) o;
        // build guarantees a non-null value, so equals can call String.equals directly. A
        // non-Services argument or null returns false.
        _equals = this.batphone.equals(that.getBatphone());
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
    // The hash is 1000003 XOR the string's hashCode, which matches the single-field equality
    // above.
    h ^= batphone.hashCode();
    return h;
  }

  static final class Builder extends Settings.Services.Builder {
    private String batphone;

    Builder() {
    }

    Builder(Settings.Services source) {
      // Copies the value from an existing instance, so a caller can rebuild after changing it
      // through setBatphone.
      this.batphone = source.getBatphone();
    }

    @Override
    public Settings.Services.Builder setBatphone(String batphone) {
      this.batphone = batphone;
      return this;
    }

    @Override
    public Settings.Services build() {
      String missing = "";
      if (batphone == null) {
        missing += " batphone";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Services(
          batphone);
    }
  }

}
