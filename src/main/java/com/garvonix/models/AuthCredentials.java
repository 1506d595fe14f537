/*
 * Holds what a user signs in with as an immutable value made through a builder. Jackson fills a
 * builder of class AutoValue_AuthCredentials.Builder from the JSON keys password, email and
 * auth_token, then calls its build(). Every value may be null, so nothing here requires either the
 * email and password pair or the token to be present.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;

/**
 * What the user signs in with: email and password, or a one-time sign-in token.
 */
@JsonDeserialize(builder = AutoValue_AuthCredentials.Builder.class)
public abstract class AuthCredentials implements Serializable {

  public static Builder builder() {
    return new AutoValue_AuthCredentials.Builder();
  }

  /** The same builder for callers that reach it as AuthCredentials.Companion.builder(). */
  public static final Companion Companion = new Companion();

  /**
   * Companion only forwards to the static builder(), so both entry points hand back a new, empty
   * builder.
   */
  public static final class Companion {
    private Companion() {
    }

    public Builder builder() {
      return AuthCredentials.builder();
    }
  }

  @Nullable
  public abstract String getPassword();

  @Nullable
  public abstract String getEmail();

  @Nullable
  public abstract String getAuthToken();

  /**
   * The three setters each take null and return the builder itself, so calls can be chained before
   * build().
   */
  public abstract static class Builder implements ModelBuilder<AuthCredentials> {
    @JsonProperty("password")
    public abstract Builder setPassword(@Nullable String password);

    @JsonProperty("email")
    public abstract Builder setEmail(@Nullable String email);

    @JsonProperty("auth_token")
    public abstract Builder setAuthToken(@Nullable String authToken);

    @Override
    public abstract AuthCredentials build();
  }
}
