package com.garvonix.model;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * How the signed-in user stands in an organization: the roles held, the roles pending, whether
 * they are a member and which roles they may switch to.
 */
@AutoValue
@JsonDeserialize(builder = AutoValue_UserAffiliation.Builder.class)
public abstract class UserAffiliation implements Serializable {

  public static Builder builder() {
    return new AutoValue_UserAffiliation.Builder();
  }

  @JsonProperty("roles")
  @NonNull
  public abstract List<UserRole> getRoles();

  @JsonProperty("pending_roles")
  @NonNull
  public abstract List<PendingRole> getPendingRoles();

  @JsonProperty("is_member")
  public abstract boolean getIsMember();

  @JsonProperty("can_have_role_changed")
  public abstract boolean getCanHaveRoleChanged();

  @JsonProperty("potential_roles")
  @Nullable
  public abstract List<UserAffiliation.PotentialRole> getPotentialRoles();

  /**
   * True when the user is an admin or a teacher of the organization.
   */
  @JsonIgnore
  public boolean isAdminOrTeacher() {
    return getRoles().contains(UserRole.ADMIN) || getRoles().contains(UserRole.TEACHER);
  }

  @AutoValue.Builder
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
    public abstract Builder setPotentialRoles(@Nullable List<UserAffiliation.PotentialRole> potentialRoles);

    @Override
    public abstract UserAffiliation build();
  }

  /**
   * A role the user may change to, with the name to show for it.
   */
  @AutoValue
  @JsonDeserialize(builder = $AutoValue_UserAffiliation_PotentialRole.Builder.class)
  public abstract static class PotentialRole implements Parcelable, Serializable {

    @JsonProperty("role")
    public abstract String getRole();

    @JsonProperty("display_role")
    public abstract String getDisplayRole();

    @AutoValue.Builder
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
