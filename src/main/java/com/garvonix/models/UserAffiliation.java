/*
 * Describes a user's standing in an organization: roles held, roles still pending, membership,
 * whether the role may be changed, and roles that could be offered along with their display text.
 * Jackson builds it through the Builder's @JsonProperty setters, it is Parcelable for passing
 * between Android components, and toBuilder() gives altered copies. isAdmin and isAdminOrTeacher
 * read only the held roles and ignore the pending ones.
 */
package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.List;

@JsonDeserialize(builder = AutoValue_UserAffiliation.Builder.class)
public abstract class UserAffiliation implements Parcelable {

  public static Builder builder() {
    return new AutoValue_UserAffiliation.Builder();
  }

  @JsonProperty("roles")
  public abstract List<UserRole> getRoles();

  @JsonProperty("pending_roles")
  public abstract List<PendingRole> getPendingRoles();

  @JsonProperty("is_member")
  public abstract boolean getIsMember();

  @JsonProperty("can_have_role_changed")
  public abstract boolean getCanHaveRoleChanged();

  @JsonProperty("potential_roles")
  public abstract List<UserAffiliation.PotentialRole> getPotentialRoles();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<UserAffiliation> {
    @JsonProperty("roles")
    public abstract Builder setRoles(List<UserRole> roles);

    @JsonProperty("pending_roles")
    public abstract Builder setPendingRoles(List<PendingRole> pendingRoles);

    @JsonProperty("is_member")
    public abstract Builder setIsMember(boolean isMember);

    @JsonProperty("can_have_role_changed")
    public abstract Builder setCanHaveRoleChanged(boolean canHaveRoleChanged);

    @JsonProperty("potential_roles")
    public abstract Builder setPotentialRoles(List<UserAffiliation.PotentialRole> potentialRoles);

    @Override
    public abstract UserAffiliation build();
  }

  /**
   * True when the user is an admin of the organization.
   */
  @JsonIgnore
  public boolean isAdmin() {
    // A plain contains() on the held roles: [TEACHER, ADMIN] gives true, an empty list gives
    // false, and a pending ADMIN request does not count.
    return getRoles().contains(UserRole.ADMIN);
  }

  /**
   * True when the user is an admin or a teacher of the organization.
   */
  @JsonIgnore
  public boolean isAdminOrTeacher() {
    // Short-circuits through isAdmin, so an admin qualifies without a TEACHER entry; [PARENT,
    // STUDENT] gives false.
    return isAdmin() || getRoles().contains(UserRole.TEACHER);
  }

  @JsonDeserialize(builder = AutoValue_UserAffiliation_PotentialRole.Builder.class)
  public abstract static class PotentialRole implements Parcelable {

    public static Builder builder() {
      return new AutoValue_UserAffiliation_PotentialRole.Builder();
    }

    /**
     * Kept as the server's raw string rather than a UserRole, so unfamiliar role names pass
     * through unchanged.
     */
    @JsonProperty("role")
    public abstract String getRole();

    @JsonProperty("display_role")
    public abstract String getDisplayRole();

    public abstract Builder toBuilder();

    public abstract static class Builder implements ModelBuilder<PotentialRole> {
      @JsonProperty("role")
      public abstract Builder setRole(String role);

      @JsonProperty("display_role")
      public abstract Builder setDisplayRole(String displayRole);

      @Override
      public abstract PotentialRole build();
    }
  }
}
