/*
 * An immutable holder for a user's affiliation: three lists (roles, pending roles and potential
 * roles) and two flags, whether the user is a member and whether their role can have changes. The
 * constructor refuses null lists. equals, hashCode and toString cover all five fields in
 * declaration order. The nested Builder gathers the same fields, with the flags boxed so that an
 * unset flag shows as missing. Its build checks all five fields before calling
 * AutoValue_UserAffiliation's constructor, and toBuilder starts a Builder from an existing value.
 */
package com.garvonix.models;

import java.util.List;

abstract class $AutoValue_UserAffiliation extends UserAffiliation {

  private final List<UserRole> roles;
  private final List<PendingRole> pendingRoles;
  private final boolean isMember;
  private final boolean canHaveRoleChanged;
  private final List<UserAffiliation.PotentialRole> potentialRoles;

  $AutoValue_UserAffiliation(
      List<UserRole> roles,
      List<PendingRole> pendingRoles,
      boolean isMember,
      boolean canHaveRoleChanged,
      List<UserAffiliation.PotentialRole> potentialRoles) {
    if (roles == null) {
      throw new NullPointerException("Null roles");
    }
    // Lists are kept by reference without copying, so a caller that later changes one also changes
    // what the getters, equals and hashCode see.
    this.roles = roles;
    if (pendingRoles == null) {
      throw new NullPointerException("Null pendingRoles");
    }
    this.pendingRoles = pendingRoles;
    this.isMember = isMember;
    this.canHaveRoleChanged = canHaveRoleChanged;
    if (potentialRoles == null) {
      throw new NullPointerException("Null potentialRoles");
    }
    this.potentialRoles = potentialRoles;
  }

  @Override
  public List<UserRole> getRoles() {
    return roles;
  }

  @Override
  public List<PendingRole> getPendingRoles() {
    return pendingRoles;
  }

  @Override
  public boolean getIsMember() {
    return isMember;
  }

  @Override
  public boolean getCanHaveRoleChanged() {
    return canHaveRoleChanged;
  }

  @Override
  public List<UserAffiliation.PotentialRole> getPotentialRoles() {
    return potentialRoles;
  }

  @Override
  public String toString() {
    return "UserAffiliation{"
        + "roles=" + roles
        + ", pendingRoles=" + pendingRoles
        + ", isMember=" + isMember
        + ", canHaveRoleChanged=" + canHaveRoleChanged
        + ", potentialRoles=" + potentialRoles
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any UserAffiliation implementation can match. Lists compare with List.equals, so both order
    // and elements must agree, and the flags compare directly.
    if (o instanceof UserAffiliation) {
      UserAffiliation that = (UserAffiliation) o;
      return (this.roles.equals(that.getRoles()))
          && (this.pendingRoles.equals(that.getPendingRoles()))
          && (this.isMember == that.getIsMember())
          && (this.canHaveRoleChanged == that.getCanHaveRoleChanged())
          && (this.potentialRoles.equals(that.getPotentialRoles()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.roles.hashCode();
    h$ *= 1000003;
    h$ ^= this.pendingRoles.hashCode();
    h$ *= 1000003;
    // Flags hash as Boolean.hashCode does, 1231 for true and 1237 for false; for example, isMember
    // true mixes in 1231 before the next multiply by 1000003.
    h$ ^= this.isMember ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.canHaveRoleChanged ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.potentialRoles.hashCode();
    return h$;
  }

  @Override
  public UserAffiliation.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends UserAffiliation.Builder {
    private List<UserRole> roles;
    private List<PendingRole> pendingRoles;
    /**
     * Boxed rather than primitive so that null means never set, which lets build report an unset
     * flag as missing; a primitive false could not show that.
     */
    private Boolean isMember;
    private Boolean canHaveRoleChanged;
    private List<UserAffiliation.PotentialRole> potentialRoles;
    Builder() {
    }
    Builder(UserAffiliation source) {
      // The new builder shares the source's list objects instead of copying them.
      this.roles = source.getRoles();
      this.pendingRoles = source.getPendingRoles();
      this.isMember = source.getIsMember();
      this.canHaveRoleChanged = source.getCanHaveRoleChanged();
      this.potentialRoles = source.getPotentialRoles();
    }
    @Override
    public UserAffiliation.Builder setRoles(List<UserRole> roles) {
      if (roles == null) {
        throw new NullPointerException("Null roles");
      }
      this.roles = roles;
      return this;
    }
    @Override
    public UserAffiliation.Builder setPendingRoles(List<PendingRole> pendingRoles) {
      if (pendingRoles == null) {
        throw new NullPointerException("Null pendingRoles");
      }
      this.pendingRoles = pendingRoles;
      return this;
    }
    @Override
    public UserAffiliation.Builder setIsMember(boolean isMember) {
      // Autoboxes, so after any call, with true or false, the flag counts as set.
      this.isMember = isMember;
      return this;
    }
    @Override
    public UserAffiliation.Builder setCanHaveRoleChanged(boolean canHaveRoleChanged) {
      this.canHaveRoleChanged = canHaveRoleChanged;
      return this;
    }
    @Override
    public UserAffiliation.Builder setPotentialRoles(List<UserAffiliation.PotentialRole> potentialRoles) {
      if (potentialRoles == null) {
        throw new NullPointerException("Null potentialRoles");
      }
      this.potentialRoles = potentialRoles;
      return this;
    }
    @Override
    public UserAffiliation build() {
      // Checks all five fields and reports every missing one at once; for example, a fresh builder
      // given only setRoles fails with "Missing required properties: pendingRoles isMember
      // canHaveRoleChanged potentialRoles".
      String missing = "";
      if (this.roles == null) {
        missing += " roles";
      }
      if (this.pendingRoles == null) {
        missing += " pendingRoles";
      }
      if (this.isMember == null) {
        missing += " isMember";
      }
      if (this.canHaveRoleChanged == null) {
        missing += " canHaveRoleChanged";
      }
      if (this.potentialRoles == null) {
        missing += " potentialRoles";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed flags unbox here, and the check above has already shown they are non-null.
      return new AutoValue_UserAffiliation(
          this.roles,
          this.pendingRoles,
          this.isMember,
          this.canHaveRoleChanged,
          this.potentialRoles);
    }
  }
}
