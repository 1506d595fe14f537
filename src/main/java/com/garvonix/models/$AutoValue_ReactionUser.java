/*
 * An immutable value holding a reaction user's uuid and name, and both must be non-null. The
 * constructor rejects a null in either field. The nested Builder gathers the same two fields,
 * checks in build that both were set, and then passes them to AutoValue_ReactionUser's
 * constructor. toBuilder seeds a Builder from an existing value, so a copy with one field changed
 * is toBuilder, one setter, then build.
 */
package com.garvonix.models;

abstract class $AutoValue_ReactionUser extends ReactionUser {

  private final String uuid;
  private final String name;

  $AutoValue_ReactionUser(
      String uuid,
      String name) {
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "ReactionUser{"
        + "uuid=" + uuid
        + ", name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ReactionUser, not only this class, and compares through its getters, so two
    // implementations with equal uuid and name are equal.
    if (o instanceof ReactionUser) {
      ReactionUser that = (ReactionUser) o;
      return (this.uuid.equals(that.getUuid()))
          && (this.name.equals(that.getName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash, with int overflow wrapping; if both field hashes were 0, the result would
    // be 1000003 * 1000003 wrapped to -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.uuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    return h$;
  }

  @Override
  public ReactionUser.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ReactionUser.Builder {
    private String uuid;
    private String name;
    Builder() {
    }
    Builder(ReactionUser source) {
      this.uuid = source.getUuid();
      this.name = source.getName();
    }
    @Override
    public ReactionUser.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }
    @Override
    public ReactionUser.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public ReactionUser build() {
      // Collects every unset field before throwing, each with a leading space; with neither set,
      // the message is "Missing required properties: uuid name".
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ReactionUser(
          this.uuid,
          this.name);
    }
  }
}
