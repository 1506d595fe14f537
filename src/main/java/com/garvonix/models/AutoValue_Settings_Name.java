/*
 * Wraps one required Settings.Length as an immutable value that Jackson writes as "length", built
 * only through the nested Builder, whose build rejects a null length with IllegalStateException.
 * equals and hashCode defer to Settings.Length.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_Name extends Settings.Name {
  private final Settings.Length length;

  private AutoValue_Settings_Name(
      Settings.Length length) {
    this.length = length;
  }

  @JsonProperty("length")
  @Override
  public Settings.Length getLength() {
    return length;
  }

  @Override
  public String toString() {
    return "Name{"
        + "length=" + length
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Name) {
      Settings.Name that = (Settings.Name) o;
      // Compares against any Settings.Name through getLength, so the result rests on how
      // Settings.Length defines equality.
      return (this.length.equals(that.getLength()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.length.hashCode();
    return h;
  }

  public static final class Builder extends Settings.Name.Builder {
    private Settings.Length length;
    public Builder() {
    }
    /**
     * Reads the source's length so a builder can change a copy; building it unchanged gives a Name
     * equal to the source.
     */
    public Builder(Settings.Name source) {
      this.length = source.getLength();
    }
    @Override
    public Settings.Name.Builder setLength(Settings.Length length) {
      this.length = length;
      return this;
    }
    @Override
    public Settings.Name build() {
      String missing = "";
      if (this.length == null) {
        missing += " length";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Name(
          this.length);
    }
  }

}
