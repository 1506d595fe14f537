/*
 * Carries one required email pattern string as an immutable value, read from the JSON property
 * "emailregexp", with a builder that throws if the pattern was never set. The string is only
 * stored and compared here; nothing in this class compiles or applies it.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_Users extends Settings.Users {
  private final String emailRegExp;

  private AutoValue_Settings_Users(
      String emailRegExp) {
    this.emailRegExp = emailRegExp;
  }

  @JsonProperty("emailregexp")
  @Override
  public String getEmailRegExp() {
    return emailRegExp;
  }

  @Override
  public String toString() {
    return "Users{"
        + "emailRegExp=" + emailRegExp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Users) {
      Settings.Users that = (Settings.Users) o;
      // Plain string equality, so two patterns written differently are unequal even if they match
      // the same inputs.
      return (this.emailRegExp.equals(that.getEmailRegExp()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result equals 1000003 XOR the string's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= emailRegExp.hashCode();
    return h$;
  }

  public static final class Builder extends Settings.Users.Builder {
    private String emailRegExp;
    public Builder() {
    }
    public Builder(Settings.Users source) {
      this.emailRegExp = source.getEmailRegExp();
    }
    @Override
    public Settings.Users.Builder setEmailRegExp(String emailRegExp) {
      this.emailRegExp = emailRegExp;
      return this;
    }
    @Override
    public Settings.Users build() {
      String missing = "";
      // Only null counts as missing; an empty pattern passes.
      if (this.emailRegExp == null) {
        missing += " emailRegExp";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Users(
          this.emailRegExp);
    }
  }

}
