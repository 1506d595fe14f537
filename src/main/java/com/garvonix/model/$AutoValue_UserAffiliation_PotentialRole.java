/*
 * Immutable role option with a machine role and a display label, both required, which Jackson
 * reads under the keys "role" and "display_role". Each builder setter rejects null at once, and
 * build lists any value never set before creating an AutoValue_UserAffiliation_PotentialRole. The
 * constructor checks both values for null again. Equality and hashing compare the two strings.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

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

  /**
   * The JsonProperty annotation fixes the JSON key, so renaming this method does not change the
   * "role" key.
   */
  @JsonProperty("role")
  @Override
  public String getRole() {
    return role;
  }

  @JsonProperty("display_role")
  @Override
  public String getDisplayRole() {
    return displayRole;
  }

  @Override
  public String toString() {
    return "PotentialRole{"
        + "role=" + role + ", "
        + "displayRole=" + displayRole
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserAffiliation.PotentialRole) {
      UserAffiliation.PotentialRole that = (UserAffiliation.PotentialRole) o;
      return this.role.equals(that.getRole())
          && this.displayRole.equals(that.getDisplayRole());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // role is mixed in first and displayRole second, so swapping the two values generally gives a
    // different hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= role.hashCode();
    h$ *= 1000003;
    h$ ^= displayRole.hashCode();
    return h$;
  }

  static final class Builder extends UserAffiliation.PotentialRole.Builder {
    private String role;
    private String displayRole;

    Builder() {
    }

    @Override
    public UserAffiliation.PotentialRole.Builder setRole(String role) {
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
      // Each unset property appends its name. A builder given neither value yields "Missing
      // required properties: role displayRole", and one given only role yields "Missing required
      // properties: displayRole".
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
