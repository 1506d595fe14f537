/*
 * Holds a country as an immutable pair of code and name, both required and mapped to the JSON keys
 * "code" and "name". The constructor and both Builder setters reject null. build() refuses to
 * proceed until both values are set, then constructs AutoValue_Settings_Country.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $$$AutoValue_Settings_Country extends Settings.Country {

  private final String code;
  private final String name;

  $$$AutoValue_Settings_Country(
      String code,
      String name) {
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @JsonProperty("code")
  @Override
  public String getCode() {
    return code;
  }

  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "Country{"
        + "code=" + code
        + ", name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Settings.Country with an equal code and name is equal, whatever its concrete class.
    if (o instanceof Settings.Country) {
      Settings.Country that = (Settings.Country) o;
      return this.code.equals(that.getCode())
          && this.name.equals(that.getName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, multiplies by 1000003 and XORs in code's hash, then repeats for name. Overflow
    // wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= code.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Country.Builder {
    private String code;
    private String name;

    Builder() {
    }

    @Override
    public Settings.Country build() {
      // Names every unset property. For example, a builder with only setName called fails with
      // "Missing required properties: code".
      String missing = "";
      if (this.code == null) {
        missing += " code";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Country(
          this.code,
          this.name);
    }

    @Override
    public Settings.Country.Builder setCode(String code) {
      if (code == null) {
        throw new NullPointerException("Null code");
      }
      this.code = code;
      return this;
    }

    @Override
    public Settings.Country.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
  }
}
