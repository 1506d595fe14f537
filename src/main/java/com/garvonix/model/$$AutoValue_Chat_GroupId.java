/*
 * Immutable value holding one group id as a primitive long, with value-based equality, hashing and
 * text form, plus a builder whose build fails until the id has been set and then passes it to the
 * AutoValue_Chat_GroupId constructor.
 */
package com.garvonix.model;

abstract class $$AutoValue_Chat_GroupId extends Chat.GroupId {

  private final long id;

  $$AutoValue_Chat_GroupId(
      long id) {
    this.id = id;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public String toString() {
    return "GroupId{"
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Chat.GroupId implementation, not only this class, by comparing ids.
    if (o instanceof Chat.GroupId) {
      Chat.GroupId that = (Chat.GroupId) o;
      return this.id == that.getId();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits after seeding with 1 * 1000003; for id 5 the result is
    // 1000003 ^ 5 = 1000006.
    h$ ^= (int) ((id >>> 32) ^ id);
    return h$;
  }

  static final class Builder extends Chat.GroupId.Builder {
    /**
     * Boxed so null can mean the id was never set.
     */
    private Long id;

    Builder() {
    }

    @Override
    public Chat.GroupId.Builder setId(long id) {
      this.id = id;
      return this;
    }

    @Override
    public Chat.GroupId build() {
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Chat_GroupId(
          this.id);
    }
  }
}
