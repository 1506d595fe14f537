/*
 * An immutable value holding a single int limit, exposed as the JSON property limit and built
 * through a Builder that requires the limit to have been set.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Files extends Settings.Files {

  private final int limit;

  AutoValue_Settings_Files(
      int limit) {
    this.limit = limit;
  }

  @JsonProperty("limit")
  @Override
  public int getLimit() {
    return limit;
  }

  @Override
  public String toString() {
    return "Files{"
        + "limit=" + limit
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Files) {
      Settings.Files that = (Settings.Files) o;
      return this.limit == that.getLimit();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The int is XORed in directly, so a limit of 5 gives 1000003 ^ 5 = 1000006.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= limit;
    return h$;
  }

  static final class Builder extends Settings.Files.Builder {
    /**
     * Boxed so that build can tell an unset limit (null) from an explicit 0, which is accepted.
     */
    private Integer limit;

    Builder() {
    }

    @Override
    public Settings.Files build() {
      String missing = "";
      if (this.limit == null) {
        missing += " limit";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Files(
          this.limit);
    }

    @Override
    public Settings.Files.Builder setLimit(int limit) {
      // Any int, zero or negative, is accepted without a range check.
      this.limit = limit;
      return this;
    }
  }
}
