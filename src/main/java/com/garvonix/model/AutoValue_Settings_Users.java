/*
 * Holds one required pattern string read through the JSON key "emailregexp". The Builder throws if
 * the pattern is unset, which lets equals and hashCode dereference it directly.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Users extends Settings.Users {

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
      // Compares the stored text, not a compiled pattern, so two patterns that match the same
      // inputs but are written differently are unequal.
      return (this.emailRegExp.equals(that.getEmailRegExp()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= emailRegExp.hashCode();
    return h;
  }

  static final class Builder extends Settings.Users.Builder {
    private String emailRegExp;

    Builder() {
    }

    /**
     * Starts from an existing value so a caller can replace the pattern and build a new instance.
     */
    Builder(Settings.Users source) {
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
