/*
 * An immutable pair of required string-to-string maps, primary and secondary, which Jackson writes
 * out under those two names. Instances come from the constructor or from Builder, and each path
 * refuses a null map. The equality and hash methods cover both maps. equals takes any
 * Settings.Languages and reads its getters, so another implementation holding equal maps compares
 * equal.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Map;

final class AutoValue_Settings_Languages extends Settings.Languages {

  private final Map<String, String> primary;
  private final Map<String, String> secondary;

  AutoValue_Settings_Languages(
      Map<String, String> primary,
      Map<String, String> secondary) {
    // Rejecting null here is what lets the getters, toString, equals and hashCode use both fields
    // without null checks.
    if (primary == null) {
      throw new NullPointerException("Null primary");
    }
    this.primary = primary;
    if (secondary == null) {
      throw new NullPointerException("Null secondary");
    }
    this.secondary = secondary;
  }

  @JsonProperty("primary")
  @Override
  public Map<String, String> getPrimary() {
    return primary;
  }

  @JsonProperty("secondary")
  @Override
  public Map<String, String> getSecondary() {
    return secondary;
  }

  @Override
  public String toString() {
    return "Languages{"
        + "primary=" + primary
        + ", secondary=" + secondary
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Languages) {
      Settings.Languages that = (Settings.Languages) o;
      return this.primary.equals(that.getPrimary())
          && this.secondary.equals(that.getSecondary());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is ((1000003 ^ primary.hashCode()) * 1000003) ^ secondary.hashCode(), and int
    // overflow wraps silently; equal maps give equal hashes, as equals requires.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= primary.hashCode();
    h$ *= 1000003;
    h$ ^= secondary.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Languages.Builder {
    private Map<String, String> primary;
    private Map<String, String> secondary;

    Builder() {
    }

    @Override
    public Settings.Languages build() {
      // Every unset property's name is collected so that one exception lists them all; with
      // neither setter called the message is "Missing required properties: primary secondary".
      String missing = "";
      if (this.primary == null) {
        missing += " primary";
      }
      if (this.secondary == null) {
        missing += " secondary";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Languages(
          this.primary,
          this.secondary);
    }

    @Override
    public Settings.Languages.Builder setPrimary(Map<String, String> primary) {
      // Because a null is refused here, build only has to detect a setter that was never called.
      if (primary == null) {
        throw new NullPointerException("Null primary");
      }
      this.primary = primary;
      return this;
    }

    @Override
    public Settings.Languages.Builder setSecondary(Map<String, String> secondary) {
      if (secondary == null) {
        throw new NullPointerException("Null secondary");
      }
      this.secondary = secondary;
      return this;
    }
  }
}
