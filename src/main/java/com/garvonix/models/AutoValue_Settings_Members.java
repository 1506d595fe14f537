/*
 * Wraps one required int, limit, as an immutable value that Jackson writes as "limit", built only
 * through the nested Builder. The builder keeps the value boxed so that build can tell a value
 * that was never set from zero.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_Members extends Settings.Members {
  private final int limit;

  private AutoValue_Settings_Members(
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
    return "Members{"
        + "limit=" + limit
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Members) {
      Settings.Members that = (Settings.Members) o;
      return (this.limit == that.getLimit());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // With limit 5: h = 1 * 1000003 = 1000003, then 1000003 ^ 5 = 1000006, since the low bits 011
    // XOR 101 give 110.
    h ^= this.limit;
    return h;
  }

  public static final class Builder extends Settings.Members.Builder {
    /**
     * Null marks an unset value; setLimit(0) counts as set and passes build.
     */
    private Integer limit;
    public Builder() {
    }
    public Builder(Settings.Members source) {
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
      if (this.limit == null) {
        missing += " limit";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Members(
          this.limit);
    }
  }

}
