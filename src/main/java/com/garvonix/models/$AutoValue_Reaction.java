/*
 * Holds an immutable reaction entry as the concrete base for Reaction: a name, a boolean
 * hasReacted, an int count and a list of ReactionUser entries. The name and list must be non-null.
 * The flag and count are primitives whose presence is checked only in the Builder. The Builder
 * collects the four values and build creates an AutoValue_Reaction, while toBuilder seeds a
 * Builder from an existing reaction so one value can be changed and a new one built.
 */
package com.garvonix.models;

import java.util.List;

abstract class $AutoValue_Reaction extends Reaction {

  private final String name;
  private final boolean hasReacted;
  private final int count;
  private final List<ReactionUser> users;

  $AutoValue_Reaction(
      String name,
      boolean hasReacted,
      int count,
      List<ReactionUser> users) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.hasReacted = hasReacted;
    // count is stored as given; nothing here ties it to the size of users or stops it from being
    // negative.
    this.count = count;
    if (users == null) {
      throw new NullPointerException("Null users");
    }
    this.users = users;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean getHasReacted() {
    return hasReacted;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public List<ReactionUser> getUsers() {
    return users;
  }

  @Override
  public String toString() {
    return "Reaction{"
        + "name=" + name
        + ", hasReacted=" + hasReacted
        + ", count=" + count
        + ", users=" + users
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Reaction) {
      Reaction that = (Reaction) o;
      return (this.name.equals(that.getName()))
          && (this.hasReacted == that.getHasReacted())
          && (this.count == that.getCount())
          && (this.users.equals(that.getUsers()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    // Booleans hash as 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so
    // flipping hasReacted changes the hash.
    h$ ^= this.hasReacted ? 1231 : 1237;
    h$ *= 1000003;
    // count is XOR-ed in directly, so for example count 3 flips the two lowest bits of the running
    // value.
    h$ ^= this.count;
    h$ *= 1000003;
    h$ ^= this.users.hashCode();
    return h$;
  }

  @Override
  public Reaction.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends Reaction.Builder {
    private String name;
    /**
     * Boxed so that null can mean never set. build reports hasReacted and count as missing until
     * their setters or toBuilder have run, even though any boolean or int would be a valid value.
     */
    private Boolean hasReacted;
    private Integer count;
    private List<ReactionUser> users;
    Builder() {
    }
    Builder(Reaction source) {
      this.name = source.getName();
      this.hasReacted = source.getHasReacted();
      this.count = source.getCount();
      this.users = source.getUsers();
    }
    @Override
    public Reaction.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public Reaction.Builder setHasReacted(boolean hasReacted) {
      this.hasReacted = hasReacted;
      return this;
    }
    @Override
    public Reaction.Builder setCount(int count) {
      this.count = count;
      return this;
    }
    @Override
    public Reaction.Builder setUsers(List<ReactionUser> users) {
      if (users == null) {
        throw new NullPointerException("Null users");
      }
      this.users = users;
      return this;
    }
    @Override
    public Reaction build() {
      // Each missing field is appended before the throw, so a new builder given only name and
      // users fails with "Missing required properties: hasReacted count".
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.hasReacted == null) {
        missing += " hasReacted";
      }
      if (this.count == null) {
        missing += " count";
      }
      if (this.users == null) {
        missing += " users";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Reaction(
          this.name,
          this.hasReacted,
          this.count,
          this.users);
    }
  }
}
