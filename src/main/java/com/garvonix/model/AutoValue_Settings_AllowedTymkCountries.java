/*
 * Wraps one required list of country code strings, read from the JSON key allowed_country_codes.
 * Equality is by value against any Settings.AllowedTymkCountries. The nested Builder's build()
 * throws IllegalStateException naming allowedCountryCodes if the list was never set. An empty list
 * is accepted.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_Settings_AllowedTymkCountries extends Settings.AllowedTymkCountries {

  private final List<String> allowedCountryCodes;

  private AutoValue_Settings_AllowedTymkCountries(
      List<String> allowedCountryCodes) {
    // Keeps the caller's list reference without copying it.
    this.allowedCountryCodes = allowedCountryCodes;
  }

  @JsonProperty(value = "allowed_country_codes")
  @Override
  public List<String> getAllowedCountryCodes() {
    return allowedCountryCodes;
  }

  @Override
  public String toString() {
    return "AllowedTymkCountries{"
         + "allowedCountryCodes=" + allowedCountryCodes
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.AllowedTymkCountries) {
      Settings.AllowedTymkCountries that = (Settings.AllowedTymkCountries) o;
      return (this.allowedCountryCodes.equals(that.getAllowedCountryCodes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies 1 by 1000003, then XORs the list hash. An empty list hashes to 1, giving 1000003
    // ^ 1 = 1000002.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= allowedCountryCodes.hashCode();
    return h$;
  }

  static final class Builder extends Settings.AllowedTymkCountries.Builder {
    private List<String> allowedCountryCodes;
    Builder() {
    }
    Builder(Settings.AllowedTymkCountries source) {
      // Copies the list reference, so the new builder and source share one list.
      this.allowedCountryCodes = source.getAllowedCountryCodes();
    }
    @Override
    public Settings.AllowedTymkCountries.Builder setAllowedCountryCodes(List<String> allowedCountryCodes) {
      this.allowedCountryCodes = allowedCountryCodes;
      return this;
    }
    @Override
    public Settings.AllowedTymkCountries build() {
      String missing = "";
      if (this.allowedCountryCodes == null) {
        missing += " allowedCountryCodes";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_AllowedTymkCountries(
          this.allowedCountryCodes);
    }
  }

}
