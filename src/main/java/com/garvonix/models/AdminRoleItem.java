/*
 * A Parcelable wrapper around one AdminRole. Jackson reads it through the nested Builder, whose
 * setAdminRole takes the admin_role property. builder() returns the concrete Builder from
 * AutoValue_AdminRoleItem.
 */
package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_AdminRoleItem.Builder.class)
public abstract class AdminRoleItem implements Parcelable {

  public static Builder builder() {
    return new AutoValue_AdminRoleItem.Builder();
  }

  @JsonProperty("admin_role")
  public abstract AdminRole getAdminRole();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<AdminRoleItem> {
    /**
     * The JSON name sits on both the getter and the builder setter, so reading and writing both
     * use admin_role.
     */
    @JsonProperty("admin_role")
    public abstract Builder setAdminRole(AdminRole adminRole);

    @Override
    public abstract AdminRoleItem build();
  }
}
