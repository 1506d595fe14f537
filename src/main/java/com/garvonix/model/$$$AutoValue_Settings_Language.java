/*
 * Holds a language as an immutable value of a code, a language string and an integer priority.
 * code and language must be non-null and are serialized to JSON. priority is marked @JsonIgnore,
 * so it stays out of JSON but still takes part in equals, hashCode and toString. The nested
 * Builder requires all three properties before build() constructs AutoValue_Settings_Language.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $$$AutoValue_Settings_Language extends Settings.Language {

  private final String code;
  private final String language;
  /**
   * Any int is accepted; no range or ordering is enforced here.
   */
  private final int priority;

  $$$AutoValue_Settings_Language(
      String code,
      String language,
      int priority) {
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    if (language == null) {
      throw new NullPointerException("Null language");
    }
    this.language = language;
    this.priority = priority;
  }

  @JsonProperty("code")
  @Override
  public String getCode() {
    return code;
  }

  @JsonProperty("language")
  @Override
  public String getLanguage() {
    return language;
  }

  /**
   * Excluded from Jackson serialization, yet equals still compares it. Two languages that
   * serialize identically can therefore be unequal when their priorities differ.
   */
  @JsonIgnore
  @Override
  public int getPriority() {
    return priority;
  }

  @Override
  public String toString() {
    return "Language{"
        + "code=" + code
        + ", language=" + language
        + ", priority=" + priority
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Language) {
      Settings.Language that = (Settings.Language) o;
      return this.code.equals(that.getCode())
          && this.language.equals(that.getLanguage())
          && this.priority == that.getPriority();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= code.hashCode();
    h$ *= 1000003;
    h$ ^= language.hashCode();
    h$ *= 1000003;
    // priority is XORed in unchanged, so a priority of 0 leaves the value from the preceding
    // multiply as it is.
    h$ ^= priority;
    return h$;
  }

  static final class Builder extends Settings.Language.Builder {
    private String code;
    private String language;
    /**
     * Boxed so that an unset priority is null. setPriority(0) counts as set.
     */
    private Integer priority;

    Builder() {
    }

    @Override
    public Settings.Language build() {
      // Checks all three properties. For example, a builder with only setCode called fails with
      // "Missing required properties: language priority".
      String missing = "";
      if (this.code == null) {
        missing += " code";
      }
      if (this.language == null) {
        missing += " language";
      }
      if (this.priority == null) {
        missing += " priority";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Language(
          this.code,
          this.language,
          this.priority);
    }

    @Override
    public Settings.Language.Builder setCode(String code) {
      if (code == null) {
        throw new NullPointerException("Null code");
      }
      this.code = code;
      return this;
    }

    @Override
    public Settings.Language.Builder setLanguage(String language) {
      if (language == null) {
        throw new NullPointerException("Null language");
      }
      this.language = language;
      return this;
    }

    @Override
    public Settings.Language.Builder setPriority(int priority) {
      this.priority = priority;
      return this;
    }
  }
}
