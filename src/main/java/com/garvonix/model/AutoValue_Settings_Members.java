/*
 * Immutable wrapper around a single int limit, serialized as the JSON key "limit" and built
 * through the nested Builder.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Members extends Settings.Members {

  private final int limit;

  private AutoValue_Settings_Members(
      int limit) {
    this.limit = limit;
  }

  @JsonProperty(value = "limit")
  @Override public int getLimit() {
    return limit;
  }

  @Override
  public String toString() {
    return "Members{"
        + "limit=" + limit
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.Members) {
        Settings.Members that = (Settings.Members) o;
        _equals = this.limit == that.getLimit();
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
    // For limit=7, h becomes 1000003 ^ 7 = 1000004; equal limits always give equal hashes.
    h ^= limit;
    return h;
  }

  static final class Builder extends Settings.Members.Builder {
    /**
     * Boxed so that null marks a limit never set. setLimit takes an int, so once it is called the
     * field can no longer be null.
     */
    private Integer limit;

    Builder() {
    }

    Builder(Settings.Members source) {
      this.limit = source.getLimit();
    }

    @Override
    public Settings.Members.Builder setLimit(int limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public Settings.Members build() {
      String missing = "";
      // Without setLimit or the copy constructor, build throws IllegalStateException with "Missing
      // required properties: limit".
      if (limit == null) {
        missing += " limit";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Members(
          limit);
    }
  }

}
