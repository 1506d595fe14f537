/*
 * An immutable value holding a single required activityRegex string, serialized under the JSON key
 * activity_regex. Its Builder refuses to build until that string has been set.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Composer extends Settings.Composer {

  private final String activityRegex;

  AutoValue_Settings_Composer(
      String activityRegex) {
    // Null is refused here as well as in the setter, so every instance has a non-null
    // activityRegex, and equals and hashCode can dereference it without checks.
    if (activityRegex == null) {
      throw new NullPointerException("Null activityRegex");
    }
    this.activityRegex = activityRegex;
  }

  @JsonProperty("activity_regex")
  @Override
  public String getActivityRegex() {
    return activityRegex;
  }

  @Override
  public String toString() {
    return "Composer{"
        + "activityRegex=" + activityRegex
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Composer) {
      Settings.Composer that = (Settings.Composer) o;
      return this.activityRegex.equals(that.getActivityRegex());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With one field the hash is (1 * 1000003) XOR activityRegex.hashCode(); for example, a string
    // hash of 5 gives 1000003 ^ 5 = 1000006.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= activityRegex.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Composer.Builder {
    private String activityRegex;

    Builder() {
    }

    @Override
    public Settings.Composer build() {
      // An unset regex gives an IllegalStateException with the message Missing required
      // properties: activityRegex.
      String missing = "";
      if (this.activityRegex == null) {
        missing += " activityRegex";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Composer(
          this.activityRegex);
    }

    @Override
    public Settings.Composer.Builder setActivityRegex(String activityRegex) {
      if (activityRegex == null) {
        throw new NullPointerException("Null activityRegex");
      }
      this.activityRegex = activityRegex;
      return this;
    }
  }
}
