/*
 * Immutable pair of membership permissions, saying whether a child may be added and whether a
 * parent may be added; both are required non-null Booleans. The builder rejects null as each flag
 * is set, and build lists any flag never set. The constructor checks both again, so every instance
 * holds two real values. Equality and hashing compare the two flags.
 */
package com.garvonix.model;

final class AutoValue_ClassMembership_Permission extends ClassMembership.Permission {

  /**
   * Declared as boxed Booleans, yet null is never stored: the constructor throws instead.
   */
  private final Boolean canAddChild;
  private final Boolean canAddParent;

  AutoValue_ClassMembership_Permission(
      Boolean canAddChild,
      Boolean canAddParent) {
    if (canAddChild == null) {
      throw new NullPointerException("Null canAddChild");
    }
    this.canAddChild = canAddChild;
    if (canAddParent == null) {
      throw new NullPointerException("Null canAddParent");
    }
    this.canAddParent = canAddParent;
  }

  @Override
  public Boolean getCanAddChild() {
    return canAddChild;
  }

  @Override
  public Boolean getCanAddParent() {
    return canAddParent;
  }

  @Override
  public String toString() {
    return "Permission{"
        + "canAddChild=" + canAddChild
        + ", canAddParent=" + canAddParent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClassMembership.Permission) {
      ClassMembership.Permission that = (ClassMembership.Permission) o;
      return this.canAddChild.equals(that.getCanAddChild())
          && this.canAddParent.equals(that.getCanAddParent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag contributes one of
    // those two values.
    h$ ^= canAddChild.hashCode();
    h$ *= 1000003;
    h$ ^= canAddParent.hashCode();
    return h$;
  }

  static final class Builder extends ClassMembership.Permission.Builder {
    private Boolean canAddChild;
    private Boolean canAddParent;

    Builder() {
    }

    @Override
    public ClassMembership.Permission.Builder setCanAddChild(Boolean canAddChild) {
      if (canAddChild == null) {
        throw new NullPointerException("Null canAddChild");
      }
      this.canAddChild = canAddChild;
      return this;
    }

    @Override
    public ClassMembership.Permission.Builder setCanAddParent(Boolean canAddParent) {
      if (canAddParent == null) {
        throw new NullPointerException("Null canAddParent");
      }
      this.canAddParent = canAddParent;
      return this;
    }

    @Override
    public ClassMembership.Permission build() {
      // A builder given neither flag fails with "Missing required properties: canAddChild
      // canAddParent".
      String missing = "";
      if (this.canAddChild == null) {
        missing += " canAddChild";
      }
      if (this.canAddParent == null) {
        missing += " canAddParent";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ClassMembership_Permission(
          this.canAddChild,
          this.canAddParent);
    }
  }
}
