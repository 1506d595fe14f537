/*
 * An immutable pair of a role and a displayRole, nested as UserAffiliation.PotentialRole. Both
 * strings must be non-null, which the constructor and the Builder's setters enforce. equals,
 * hashCode and toString use both fields. toBuilder copies a value's fields into a Builder, whose
 * build checks that both are set and then calls AutoValue_UserAffiliation_PotentialRole's
 * constructor.
 */
package com.garvonix.models;

abstract class $AutoValue_UserAffiliation_PotentialRole extends UserAffiliation.PotentialRole {

  private final String role;
  private final String displayRole;

  $AutoValue_UserAffiliation_PotentialRole(
      String role,
      String displayRole) {
    if (role == null) {
      throw new NullPointerException("Null role");
    }
    this.role = role;
    if (displayRole == null) {
      throw new NullPointerException("Null displayRole");
    }
    this.displayRole = displayRole;
  }

  @Override
  public String getRole() {
    return role;
  }

  @Override
  public String getDisplayRole() {
    return displayRole;
  }

  @Override
  public String toString() {
    return "PotentialRole{"
        + "role=" + role
        + ", displayRole=" + displayRole
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserAffiliation.PotentialRole) {
      UserAffiliation.PotentialRole that = (UserAffiliation.PotentialRole) o;
      // Compares with any PotentialRole through its getters; both strings must match exactly, case
      // included.
      return (this.role.equals(that.getRole()))
          && (this.displayRole.equals(that.getDisplayRole()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same scheme as the other values: role is XORed in after the first multiply by 1000003 and
    // displayRole after the second, so the order of the fields matters.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.role.hashCode();
    h$ *= 1000003;
    h$ ^= this.displayRole.hashCode();
    return h$;
  }

  @Override
  public UserAffiliation.PotentialRole.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends UserAffiliation.PotentialRole.Builder {
    private String role;
    private String displayRole;
    Builder() {
    }
    Builder(UserAffiliation.PotentialRole source) {
      this.role = source.getRole();
      this.displayRole = source.getDisplayRole();
    }
    @Override
    public UserAffiliation.PotentialRole.Builder setRole(String role) {
      // Setters fail fast on null, so the missing check in build only catches fields that were
      // never set.
      if (role == null) {
        throw new NullPointerException("Null role");
      }
      this.role = role;
      return this;
    }
    @Override
    public UserAffiliation.PotentialRole.Builder setDisplayRole(String displayRole) {
      if (displayRole == null) {
        throw new NullPointerException("Null displayRole");
      }
      this.displayRole = displayRole;
      return this;
    }
    @Override
    public UserAffiliation.PotentialRole build() {
      // For example, a builder given only setRole fails with "Missing required properties:
      // displayRole".
      String missing = "";
      if (this.role == null) {
        missing += " role";
      }
      if (this.displayRole == null) {
        missing += " displayRole";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_UserAffiliation_PotentialRole(
          this.role,
          this.displayRole);
    }
  }
}
