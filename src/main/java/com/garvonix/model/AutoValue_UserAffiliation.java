/*
 * Records a user's role state in final fields: current roles, pending roles, two flags and an
 * optional list of potential roles, each mapped to a JSON key. The Builder stores the flags as
 * Boolean so build() can tell an unset flag from false. build() requires both lists and both flags
 * and lets potentialRoles stay null. Because of this, equals and hashCode null-guard only
 * potentialRoles. The flags hash to 1231 or 1237, as Boolean.hashCode does.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_UserAffiliation extends UserAffiliation {

  private final List<UserRole> roles;
  private final List<PendingRole> pendingRoles;
  private final boolean isMember;
  private final boolean canHaveRoleChanged;
  /**
   * The only optional field; equals and hashCode treat null and an empty list as different values.
   */
  private final List<UserAffiliation.PotentialRole> potentialRoles;

  private AutoValue_UserAffiliation(
      List<UserRole> roles,
      List<PendingRole> pendingRoles,
      boolean isMember,
      boolean canHaveRoleChanged,
      @Nullable List<UserAffiliation.PotentialRole> potentialRoles) {
    this.roles = roles;
    this.pendingRoles = pendingRoles;
    this.isMember = isMember;
    this.canHaveRoleChanged = canHaveRoleChanged;
    this.potentialRoles = potentialRoles;
  }

  @JsonProperty("roles")
  @NonNull
  @Override
  public List<UserRole> getRoles() {
    return roles;
  }

  @JsonProperty("pending_roles")
  @NonNull
  @Override
  public List<PendingRole> getPendingRoles() {
    return pendingRoles;
  }

  @JsonProperty("is_member")
  @Override
  public boolean getIsMember() {
    return isMember;
  }

  @JsonProperty("can_have_role_changed")
  @Override
  public boolean getCanHaveRoleChanged() {
    return canHaveRoleChanged;
  }

  @JsonProperty("potential_roles")
  @Nullable
  @Override
  public List<UserAffiliation.PotentialRole> getPotentialRoles() {
    return potentialRoles;
  }

  @Override
  public String toString() {
    return "UserAffiliation{"
        + "roles=" + roles + ", "
        + "pendingRoles=" + pendingRoles + ", "
        + "isMember=" + isMember + ", "
        + "canHaveRoleChanged=" + canHaveRoleChanged + ", "
        + "potentialRoles=" + potentialRoles
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserAffiliation) {
      UserAffiliation that = (UserAffiliation) o;
      // Lists compare by List.equals, which depends on element order, so the same roles in a
      // different order make two affiliations unequal.
      return (this.roles.equals(that.getRoles()))
           && (this.pendingRoles.equals(that.getPendingRoles()))
           && (this.isMember == that.getIsMember())
           && (this.canHaveRoleChanged == that.getCanHaveRoleChanged())
           && (this.potentialRoles == null ? that.getPotentialRoles() == null : this.potentialRoles.equals(that.getPotentialRoles()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= roles.hashCode();
    h *= 1000003;
    h ^= pendingRoles.hashCode();
    h *= 1000003;
    // 1231 stands for true and 1237 for false, so each flag still changes the hash.
    h ^= this.isMember ? 1231 : 1237;
    h *= 1000003;
    h ^= this.canHaveRoleChanged ? 1231 : 1237;
    h *= 1000003;
    h ^= (potentialRoles == null) ? 0 : potentialRoles.hashCode();
    return h;
  }

  static final class Builder extends UserAffiliation.Builder {
    private List<UserRole> roles;
    private List<PendingRole> pendingRoles;
    /**
     * Boxed so null marks a flag that was never set; an explicit false passes build().
     */
    private Boolean isMember;
    private Boolean canHaveRoleChanged;
    private List<UserAffiliation.PotentialRole> potentialRoles;

    Builder() {
    }

    /**
     * Seeds all five values from an existing affiliation, including a null potentialRoles, so one
     * field can be changed and the result rebuilt.
     */
    Builder(UserAffiliation source) {
      this.roles = source.getRoles();
      this.pendingRoles = source.getPendingRoles();
      this.isMember = source.getIsMember();
      this.canHaveRoleChanged = source.getCanHaveRoleChanged();
      this.potentialRoles = source.getPotentialRoles();
    }

    @Override
    public UserAffiliation.Builder setRoles(List<UserRole> roles) {
      this.roles = roles;
      return this;
    }

    @Override
    public UserAffiliation.Builder setPendingRoles(List<PendingRole> pendingRoles) {
      this.pendingRoles = pendingRoles;
      return this;
    }

    @Override
    public UserAffiliation.Builder setIsMember(boolean isMember) {
      this.isMember = isMember;
      return this;
    }

    @Override
    public UserAffiliation.Builder setCanHaveRoleChanged(boolean canHaveRoleChanged) {
      this.canHaveRoleChanged = canHaveRoleChanged;
      return this;
    }

    @Override
    public UserAffiliation.Builder setPotentialRoles(@Nullable List<UserAffiliation.PotentialRole> potentialRoles) {
      this.potentialRoles = potentialRoles;
      return this;
    }

    @Override
    public UserAffiliation build() {
      // Checks the four required values and skips potentialRoles; e.g. a builder with only roles
      // set throws "Missing required properties: pendingRoles isMember canHaveRoleChanged".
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
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // isMember and canHaveRoleChanged are unboxed here, and this is only reached after the null
      // checks above.
      return new AutoValue_UserAffiliation(
          this.roles,
          this.pendingRoles,
          this.isMember,
          this.canHaveRoleChanged,
          this.potentialRoles);
    }
  }

}
