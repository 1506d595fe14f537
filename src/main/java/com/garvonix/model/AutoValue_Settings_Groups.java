/*
 * Holds three required group settings: an int limit, a name regex string and an Integer owners
 * limit, under the JSON keys limit, name_regex and owners_limit. The Builder stores all three as
 * nullable references so that build() can list any that were never set. The constructor then
 * rejects a null nameRegex or ownersLimit.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Groups extends Settings.Groups {

  private final int limit;
  private final String nameRegex;
  /**
   * Boxed, unlike limit, yet the constructor still forbids null, so getOwnersLimit never returns
   * null.
   */
  private final Integer ownersLimit;

  AutoValue_Settings_Groups(
      int limit,
      String nameRegex,
      Integer ownersLimit) {
    this.limit = limit;
    if (nameRegex == null) {
      throw new NullPointerException("Null nameRegex");
    }
    this.nameRegex = nameRegex;
    if (ownersLimit == null) {
      throw new NullPointerException("Null ownersLimit");
    }
    this.ownersLimit = ownersLimit;
  }

  @JsonProperty("limit")
  @Override
  public int getLimit() {
    return limit;
  }

  @JsonProperty("name_regex")
  @Override
  public String getNameRegex() {
    return nameRegex;
  }

  @JsonProperty("owners_limit")
  @Override
  public Integer getOwnersLimit() {
    return ownersLimit;
  }

  @Override
  public String toString() {
    return "Groups{"
        + "limit=" + limit
        + ", nameRegex=" + nameRegex
        + ", ownersLimit=" + ownersLimit
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Groups) {
      Settings.Groups that = (Settings.Groups) o;
      // limit is compared with ==, while ownersLimit uses Integer.equals, which compares values
      // rather than object identity.
      return this.limit == that.getLimit()
          && this.nameRegex.equals(that.getNameRegex())
          && this.ownersLimit.equals(that.getOwnersLimit());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // limit is XORed in as its raw int value, and the reference fields through hashCode;
    // Integer.hashCode equals the int itself.
    h$ ^= limit;
    h$ *= 1000003;
    h$ ^= nameRegex.hashCode();
    h$ *= 1000003;
    h$ ^= ownersLimit.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Groups.Builder {
    private Integer limit;
    private String nameRegex;
    private Integer ownersLimit;

    Builder() {
    }

    @Override
    public Settings.Groups build() {
      // With only limit set, the message reads Missing required properties: nameRegex ownersLimit.
      String missing = "";
      if (this.limit == null) {
        missing += " limit";
      }
      if (this.nameRegex == null) {
        missing += " nameRegex";
      }
      if (this.ownersLimit == null) {
        missing += " ownersLimit";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Groups(
          this.limit,
          this.nameRegex,
          this.ownersLimit);
    }

    @Override
    public Settings.Groups.Builder setLimit(int limit) {
      // Autoboxes the int, so any value, including 0, counts as set.
      this.limit = limit;
      return this;
    }

    @Override
    public Settings.Groups.Builder setNameRegex(String nameRegex) {
      if (nameRegex == null) {
        throw new NullPointerException("Null nameRegex");
      }
      this.nameRegex = nameRegex;
      return this;
    }

    @Override
    public Settings.Groups.Builder setOwnersLimit(Integer ownersLimit) {
      // Null is refused here, so this Integer parameter is in fact required despite being a
      // nullable type.
      if (ownersLimit == null) {
        throw new NullPointerException("Null ownersLimit");
      }
      this.ownersLimit = ownersLimit;
      return this;
    }
  }
}
