/*
 * A value wrapping one optional UserRole; unlike the other values here, it allows null in the
 * constructor, the getter and the Builder. equals and hashCode handle null explicitly, and build
 * has no required property.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

abstract class $AutoValue_UserRoleItem extends UserRoleItem {

  private final UserRole userRole;

  $AutoValue_UserRoleItem(
      @Nullable UserRole userRole) {
    this.userRole = userRole;
  }

  @Nullable
  @Override
  public UserRole getUserRole() {
    return userRole;
  }

  @Override
  public String toString() {
    return "UserRoleItem{"
        + "userRole=" + userRole
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserRoleItem) {
      UserRoleItem that = (UserRoleItem) o;
      // Two items with a null userRole are equal; otherwise UserRole.equals decides.
      return (((this.userRole == null) ? (that.getUserRole() == null) : this.userRole.equals(that.getUserRole())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null userRole contributes 0, so such an item hashes to 1000003.
    h$ ^= (this.userRole == null) ? 0 : this.userRole.hashCode();
    return h$;
  }

  @Override
  public UserRoleItem.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends UserRoleItem.Builder {
    private UserRole userRole;
    Builder() {
    }
    Builder(UserRoleItem source) {
      this.userRole = source.getUserRole();
    }
    @Override
    public UserRoleItem.Builder setUserRole(@Nullable UserRole userRole) {
      this.userRole = userRole;
      return this;
    }
    @Override
    public UserRoleItem build() {
      // Nothing is required, so missing stays empty and the exception is never thrown; a fresh
      // builder builds an item whose getUserRole is null.
      String missing = "";
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_UserRoleItem(
          this.userRole);
    }
  }
}
