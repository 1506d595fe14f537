package com.garvonix.models;

/**
 * Holds a single boolean, whether the preferred language can be updated, as an immutable value
 * with a Builder. The value field is a primitive, but the Builder stores a Boolean so build can
 * detect that setCanUpdatePreferredLanguage was never called and throw IllegalStateException
 * instead of defaulting to false.
 */
abstract class $AutoValue_ClassMembership_UserInteractionPermissions extends ClassMembership.UserInteractionPermissions {

  private final boolean canUpdatePreferredLanguage;

  $AutoValue_ClassMembership_UserInteractionPermissions(
      boolean canUpdatePreferredLanguage) {
    this.canUpdatePreferredLanguage = canUpdatePreferredLanguage;
  }

  @Override
  public boolean canUpdatePreferredLanguage() {
    return canUpdatePreferredLanguage;
  }

  @Override
  public String toString() {
    return "UserInteractionPermissions{"
        + "canUpdatePreferredLanguage=" + canUpdatePreferredLanguage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClassMembership.UserInteractionPermissions) {
      ClassMembership.UserInteractionPermissions that = (ClassMembership.UserInteractionPermissions) o;
      // Compares through the accessor, so any UserInteractionPermissions with the same flag is
      // equal.
      return (this.canUpdatePreferredLanguage == that.canUpdatePreferredLanguage());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // With one boolean field only two hashes are possible: true gives 1000003 ^ 1231 = 1001100,
    // and false gives 1000003 ^ 1237 = 1001110.
    h$ ^= this.canUpdatePreferredLanguage ? 1231 : 1237;
    return h$;
  }

  @Override
  public ClassMembership.UserInteractionPermissions.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ClassMembership.UserInteractionPermissions.Builder {
    private Boolean canUpdatePreferredLanguage;
    Builder() {
    }
    Builder(ClassMembership.UserInteractionPermissions source) {
      // The returned primitive is boxed, so a builder made by toBuilder always has the flag set.
      this.canUpdatePreferredLanguage = source.canUpdatePreferredLanguage();
    }
    @Override
    public ClassMembership.UserInteractionPermissions.Builder setCanUpdatePreferredLanguage(boolean canUpdatePreferredLanguage) {
      this.canUpdatePreferredLanguage = canUpdatePreferredLanguage;
      return this;
    }
    @Override
    public ClassMembership.UserInteractionPermissions build() {
      String missing = "";
      if (this.canUpdatePreferredLanguage == null) {
        missing += " canUpdatePreferredLanguage";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ClassMembership_UserInteractionPermissions(
          this.canUpdatePreferredLanguage);
    }
  }
}
