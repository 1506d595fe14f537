/*
 * Wraps one nullable UserRole read from the "user_role" key; Jackson builds it through the
 * Builder, it is Parcelable, and toBuilder() gives altered copies.
 */
package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_UserRoleItem.Builder.class)
public abstract class UserRoleItem implements Parcelable {

  public static Builder builder() {
    return new AutoValue_UserRoleItem.Builder();
  }

  /**
   * A name the app does not know becomes UNKNOWN through UserRole.fromString.
   */
  @Nullable
  @JsonProperty("user_role")
  public abstract UserRole getUserRole();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<UserRoleItem> {
    @JsonProperty("user_role")
    public abstract Builder setUserRole(@Nullable UserRole userRole);

    @Override
    public abstract UserRoleItem build();
  }
}
