/*
 * Holds one AdminRole as an immutable value, with a Builder that creates or copies it. The
 * constructor and setAdminRole both reject null, and build throws IllegalStateException naming
 * adminRole if it was never set, so every instance has a non-null role. equals and hashCode depend
 * only on that role.
 */
package com.garvonix.models;

abstract class $AutoValue_AdminRoleItem extends AdminRoleItem {

  private final AdminRole adminRole;

  $AutoValue_AdminRoleItem(
      AdminRole adminRole) {
    if (adminRole == null) {
      throw new NullPointerException("Null adminRole");
    }
    this.adminRole = adminRole;
  }

  @Override
  public AdminRole getAdminRole() {
    return adminRole;
  }

  @Override
  public String toString() {
    return "AdminRoleItem{"
        + "adminRole=" + adminRole
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AdminRoleItem) {
      AdminRoleItem that = (AdminRoleItem) o;
      // Compares against any AdminRoleItem through its getter, so an instance of another subclass
      // with an equal role also counts as equal.
      return (this.adminRole.equals(that.getAdminRole()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // With one field, the hash is 1000003 XOR the role's hash code.
    h$ *= 1000003;
    h$ ^= this.adminRole.hashCode();
    return h$;
  }

  @Override
  public AdminRoleItem.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends AdminRoleItem.Builder {
    private AdminRole adminRole;
    Builder() {
    }
    Builder(AdminRoleItem source) {
      this.adminRole = source.getAdminRole();
    }
    @Override
    public AdminRoleItem.Builder setAdminRole(AdminRole adminRole) {
      if (adminRole == null) {
        throw new NullPointerException("Null adminRole");
      }
      this.adminRole = adminRole;
      return this;
    }
    @Override
    public AdminRoleItem build() {
      String missing = "";
      if (this.adminRole == null) {
        missing += " adminRole";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AdminRoleItem(
          this.adminRole);
    }
  }
}
