/*
 * Immutable wrapper holding one Settings.Length, serialized under the JSON key "length". The
 * nested Builder requires that length be set before build.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Name extends Settings.Name {

  private final Settings.Length length;

  private AutoValue_Settings_Name(
      Settings.Length length) {
    this.length = length;
  }

  @JsonProperty(value = "length")
  @Override public Settings.Length getLength() {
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
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.Name) {
        Settings.Name that = (Settings.Name) o;
        // Delegates to Settings.Length.equals, so two names are equal when their lengths compare
        // equal, for example both min=1 and max=50.
        _equals = this.length.equals(that.getLength());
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
    // The hash depends only on the length's own hashCode, which keeps it consistent with the
    // delegated equality above.
    h ^= length.hashCode();
    return h;
  }

  static final class Builder extends Settings.Name.Builder {
    private Settings.Length length;

    Builder() {
    }

    Builder(Settings.Name source) {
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
      // build throws IllegalStateException with "Missing required properties: length" when
      // setLength was never called or was given null.
      if (length == null) {
        missing += " length";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Name(
          length);
    }
  }

}
