/*
 * Immutable set of login credentials in which password, email and access token may each be null.
 * Callers set any combination through the builder, and the concrete build checks none of them.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

public abstract  class AuthCredentials {
  public static Builder builder() {
    return new AutoValue_AuthCredentials.Builder();
  }

  @Nullable public abstract String getPassword();

  @Nullable public abstract String getEmail();

  @Nullable public abstract String getAccessToken();

  public abstract static class Builder {

    public abstract Builder setPassword(@Nullable String password);

    public abstract Builder setEmail(@Nullable String email);

    public abstract Builder setAccessToken(@Nullable String accessToken);

    public abstract AuthCredentials build();
  }
}
