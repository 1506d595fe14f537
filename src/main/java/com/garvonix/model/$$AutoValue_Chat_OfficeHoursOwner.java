/*
 * Immutable owner record pairing a primitive long id with a non-null name, compared, hashed and
 * printed by both values, and assembled by a builder whose build fails until both have been set.
 */
package com.garvonix.model;

abstract class $$AutoValue_Chat_OfficeHoursOwner extends Chat.OfficeHoursOwner {

  private final long id;
  private final String name;

  $$AutoValue_Chat_OfficeHoursOwner(
      long id,
      String name) {
    // Any long id is accepted, including zero and negatives; only name is null-checked.
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "OfficeHoursOwner{"
        + "id=" + id
        + ", name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Chat.OfficeHoursOwner) {
      Chat.OfficeHoursOwner that = (Chat.OfficeHoursOwner) o;
      // Both id and name must match, so equal ids with differently spelled names are unequal.
      return this.id == that.getId()
          && this.name.equals(that.getName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= name.hashCode();
    return h$;
  }

  static final class Builder extends Chat.OfficeHoursOwner.Builder {
    /**
     * Boxed so null marks an id that was never set, which a primitive long could not express.
     */
    private Long id;
    private String name;

    Builder() {
    }

    @Override
    public Chat.OfficeHoursOwner.Builder setId(long id) {
      this.id = id;
      return this;
    }

    @Override
    public Chat.OfficeHoursOwner.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }

    @Override
    public Chat.OfficeHoursOwner build() {
      // Lists each missing property; e.g. a builder given only setId(7) fails with Missing
      // required properties: name.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Chat_OfficeHoursOwner(
          this.id,
          this.name);
    }
  }
}
