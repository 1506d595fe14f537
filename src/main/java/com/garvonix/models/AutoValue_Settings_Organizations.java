/*
 * Holds one required int, the minimum name query length, as an immutable value that Jackson writes
 * as "minimum_name_query_length". The nested Builder keeps it as a boxed Integer so build can
 * reject a builder on which it was never set. Zero or negative values pass unchecked.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_Organizations extends Settings.Organizations {
  private final int minimumNameQueryLength;

  private AutoValue_Settings_Organizations(
      int minimumNameQueryLength) {
    this.minimumNameQueryLength = minimumNameQueryLength;
  }

  @JsonProperty("minimum_name_query_length")
  @Override
  public int getMinimumNameQueryLength() {
    return minimumNameQueryLength;
  }

  @Override
  public String toString() {
    return "Organizations{"
        + "minimumNameQueryLength=" + minimumNameQueryLength
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Organizations) {
      Settings.Organizations that = (Settings.Organizations) o;
      return (this.minimumNameQueryLength == that.getMinimumNameQueryLength());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The int is XORed in directly; with a value of 3, h = 1000003 ^ 3 = 1000000, because 1000003
    // ends in binary 011.
    h ^= this.minimumNameQueryLength;
    return h;
  }

  public static final class Builder extends Settings.Organizations.Builder {
    private Integer minimumNameQueryLength;
    public Builder() {
    }
    public Builder(Settings.Organizations source) {
      // getMinimumNameQueryLength returns a primitive int, which is autoboxed here, so a builder
      // copied from an instance always passes the null check in build.
      this.minimumNameQueryLength = source.getMinimumNameQueryLength();
    }
    @Override
    public Settings.Organizations.Builder setMinimumNameQueryLength(int minimumNameQueryLength) {
      this.minimumNameQueryLength = minimumNameQueryLength;
      return this;
    }
    @Override
    public Settings.Organizations build() {
      String missing = "";
      if (this.minimumNameQueryLength == null) {
        missing += " minimumNameQueryLength";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Organizations(
          this.minimumNameQueryLength);
    }
  }

}
