/*
 * Immutable pair of an int minimum name query length and a Settings.AllowedTymkCountries value.
 * The int is serialized as "minimum_name_query_length", while the AllowedTymkCountries getter is
 * bound to the JSON key "picker", so the Java name and the wire name differ. The nested Builder
 * holds both, checks that each was set, and only then calls the private constructor. equals and
 * hashCode combine the int directly with the nested object's own equals and hashCode.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Organizations extends Settings.Organizations {

  private final int minimumNameQueryLength;
  private final Settings.AllowedTymkCountries allowedTymkCountries;

  private AutoValue_Settings_Organizations(
      int minimumNameQueryLength,
      Settings.AllowedTymkCountries allowedTymkCountries) {
    this.minimumNameQueryLength = minimumNameQueryLength;
    this.allowedTymkCountries = allowedTymkCountries;
  }

  @JsonProperty(value = "minimum_name_query_length")
  @Override public int getMinimumNameQueryLength() {
    return minimumNameQueryLength;
  }

  /**
   * The JSON key is "picker", not a form of the field name, so renaming the field leaves the
   * serialized key unchanged.
   */
  @JsonProperty(value = "picker")
  @Override public Settings.AllowedTymkCountries getAllowedTymkCountries() {
    return allowedTymkCountries;
  }

  @Override
  public String toString() {
    return "Organizations{"
        + "minimumNameQueryLength=" + minimumNameQueryLength + ", "
        + "allowedTymkCountries=" + allowedTymkCountries
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.Organizations) {
        Settings.Organizations that = (Settings.Organizations) o;
        // The int is compared with == and the nested object with its equals, and both must match.
        // A non-Organizations argument, including null, yields false.
        _equals = this.minimumNameQueryLength == that.getMinimumNameQueryLength()
             && this.allowedTymkCountries.equals(that.getAllowedTymkCountries());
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
    h ^= minimumNameQueryLength;
    h *= 1000003;
    h ^= allowedTymkCountries.hashCode();
    return h;
  }

  static final class Builder extends Settings.Organizations.Builder {
    /**
     * Boxed so null marks a length never set; an int 0 passed to the setter still counts as set.
     */
    private Integer minimumNameQueryLength;
    private Settings.AllowedTymkCountries allowedTymkCountries;

    Builder() {
    }

    Builder(Settings.Organizations source) {
      this.minimumNameQueryLength = source.getMinimumNameQueryLength();
      this.allowedTymkCountries = source.getAllowedTymkCountries();
    }

    @Override
    public Settings.Organizations.Builder setMinimumNameQueryLength(int minimumNameQueryLength) {
      this.minimumNameQueryLength = minimumNameQueryLength;
      return this;
    }

    @Override
    public Settings.Organizations.Builder setAllowedTymkCountries(Settings.AllowedTymkCountries allowedTymkCountries) {
      this.allowedTymkCountries = allowedTymkCountries;
      return this;
    }

    @Override
    public Settings.Organizations build() {
      String missing = "";
      if (minimumNameQueryLength == null) {
        missing += " minimumNameQueryLength";
      }
      if (allowedTymkCountries == null) {
        // If both are missing, the message lists them in field order: " minimumNameQueryLength
        // allowedTymkCountries".
        missing += " allowedTymkCountries";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Organizations(
          minimumNameQueryLength,
          allowedTymkCountries);
    }
  }

}
