/*
 * Holds a grade's code, name and short name as three required strings, with value equality,
 * hashing and a builder that checks all three are set. Jackson annotations on the getters give the
 * JSON names, so shortName is written as short_name. The constructor and every setter reject null,
 * so the fields are never null once an object exists.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $$$AutoValue_Grade extends Grade {

  private final String code;
  private final String name;
  private final String shortName;

  $$$AutoValue_Grade(
      String code,
      String name,
      String shortName) {
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (shortName == null) {
      throw new NullPointerException("Null shortName");
    }
    this.shortName = shortName;
  }

  @JsonProperty("code")
  @NonNull
  @Override
  public String getCode() {
    return code;
  }

  @JsonProperty("name")
  @NonNull
  @Override
  public String getName() {
    return name;
  }

  /**
   * Maps the JSON key short_name to this property; the other two keys match their property names.
   */
  @JsonProperty("short_name")
  @NonNull
  @Override
  public String getShortName() {
    return shortName;
  }

  @Override
  public String toString() {
    return "Grade{"
        + "code=" + code
        + ", name=" + name
        + ", shortName=" + shortName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Grade through its getters; null or an object of another type returns false.
    if (o instanceof Grade) {
      Grade that = (Grade) o;
      return this.code.equals(that.getCode())
          && this.name.equals(that.getName())
          && this.shortName.equals(that.getShortName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs in each field's hash, in code, name, shortName order,
    // covering exactly the fields equals compares.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= code.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= shortName.hashCode();
    return h$;
  }

  static final class Builder extends Grade.Builder {
    private String code;
    private String name;
    private String shortName;

    Builder() {
    }

    /**
     * Collects every unset name before throwing, so a builder with only code set fails with
     * Missing required properties: name shortName.
     */
    @Override
    public Grade build() {
      String missing = "";
      if (this.code == null) {
        missing += " code";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.shortName == null) {
        missing += " shortName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Grade(
          this.code,
          this.name,
          this.shortName);
    }

    /**
     * Setters throw on null straight away and return this for chaining; calling one twice keeps
     * the last value.
     */
    @Override
    public Grade.Builder setCode(String code) {
      if (code == null) {
        throw new NullPointerException("Null code");
      }
      this.code = code;
      return this;
    }

    @Override
    public Grade.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }

    @Override
    public Grade.Builder setShortName(String shortName) {
      if (shortName == null) {
        throw new NullPointerException("Null shortName");
      }
      this.shortName = shortName;
      return this;
    }
  }
}
