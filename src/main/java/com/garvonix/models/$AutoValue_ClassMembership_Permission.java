package com.garvonix.models;

import androidx.annotation.Nullable;

/**
 * Holds a class membership's permission flags: canAddChild and canAddParent are required Booleans,
 * and canChangeRole is an optional one. The constructor and the two required setters throw
 * NullPointerException on null, and build throws IllegalStateException naming any required flag
 * left unset, so only canChangeRole can read as null. A Builder creates values from scratch or
 * from an existing one through toBuilder, and equals accepts any ClassMembership.Permission.
 */
abstract class $AutoValue_ClassMembership_Permission extends ClassMembership.Permission {

  private final Boolean canAddChild;
  private final Boolean canAddParent;
  private final Boolean canChangeRole;

  $AutoValue_ClassMembership_Permission(
      Boolean canAddChild,
      Boolean canAddParent,
      @Nullable Boolean canChangeRole) {
    // Boxed Booleans are used throughout, so these checks are what keep the two required flags
    // non-null; callers can unbox them without a null check.
    if (canAddChild == null) {
      throw new NullPointerException("Null canAddChild");
    }
    this.canAddChild = canAddChild;
    if (canAddParent == null) {
      throw new NullPointerException("Null canAddParent");
    }
    this.canAddParent = canAddParent;
    this.canChangeRole = canChangeRole;
  }

  @Override
  public Boolean getCanAddChild() {
    return canAddChild;
  }

  @Override
  public Boolean getCanAddParent() {
    return canAddParent;
  }

  @Nullable
  @Override
  public Boolean getCanChangeRole() {
    // Can be null, meaning the flag was not given; callers that unbox it must handle that case.
    return canChangeRole;
  }

  @Override
  public String toString() {
    return "Permission{"
        + "canAddChild=" + canAddChild
        + ", canAddParent=" + canAddParent
        + ", canChangeRole=" + canChangeRole
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClassMembership.Permission) {
      ClassMembership.Permission that = (ClassMembership.Permission) o;
      // Boolean.equals is used, so equal flag values match whether or not the objects are the same
      // instance.
      return (this.canAddChild.equals(that.getCanAddChild()))
          && (this.canAddParent.equals(that.getCanAddParent()))
          && (((this.canChangeRole == null) ? (that.getCanChangeRole() == null) : this.canChangeRole.equals(that.getCanChangeRole())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.canAddChild.hashCode();
    h$ *= 1000003;
    h$ ^= this.canAddParent.hashCode();
    h$ *= 1000003;
    // A null canChangeRole adds 0, while false adds 1237 and true adds 1231, so all three states
    // usually hash differently.
    h$ ^= (this.canChangeRole == null) ? 0 : this.canChangeRole.hashCode();
    return h$;
  }

  @Override
  public ClassMembership.Permission.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ClassMembership.Permission.Builder {
    private Boolean canAddChild;
    private Boolean canAddParent;
    private Boolean canChangeRole;
    Builder() {
    }
    /**
     * Copies all three flags, including a null canChangeRole.
     */
    Builder(ClassMembership.Permission source) {
      this.canAddChild = source.getCanAddChild();
      this.canAddParent = source.getCanAddParent();
      this.canChangeRole = source.getCanChangeRole();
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
    public ClassMembership.Permission.Builder setCanChangeRole(@Nullable Boolean canChangeRole) {
      this.canChangeRole = canChangeRole;
      return this;
    }
    @Override
    public ClassMembership.Permission build() {
      // For a new builder with nothing set, the message is "Missing required properties:
      // canAddChild canAddParent"; canChangeRole is never listed.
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
          this.canAddParent,
          this.canChangeRole);
    }
  }
}
