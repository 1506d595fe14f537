/*
 * Carries optional password, email and auth token values as an immutable object whose getters map
 * to the JSON keys password, email and auth_token. Its nested Builder, started empty or from an
 * existing instance, sets any subset of the three, and build never rejects a missing value. equals
 * and hashCode treat null as a value of its own, so two objects with nulls in the same places and
 * equal remaining strings are equal.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.jetbrains.annotations.Nullable;

public final class AutoValue_AuthCredentials extends AuthCredentials {

  private final String password;
  private final String email;
  private final String authToken;

  private AutoValue_AuthCredentials(
      @Nullable String password,
      @Nullable String email,
      @Nullable String authToken) {
    this.password = password;
    this.email = email;
    this.authToken = authToken;
  }

  @Nullable
  @JsonProperty("password")
  @Override
  public String getPassword() {
    return password;
  }

  @Nullable
  @JsonProperty("email")
  @Override
  public String getEmail() {
    return email;
  }

  @Nullable
  @JsonProperty("auth_token")
  @Override
  public String getAuthToken() {
    return authToken;
  }

  @Override
  public String toString() {
    return "AuthCredentials{"
        + "password=" + password + ", "
        + "email=" + email + ", "
        + "authToken=" + authToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthCredentials) {
      AuthCredentials that = (AuthCredentials) o;
      // Each field is compared null-first: two nulls match, null against a value does not, and
      // otherwise String.equals decides.
      return (this.password == null ? that.getPassword() == null : this.password.equals(that.getPassword()))
           && (this.email == null ? that.getEmail() == null : this.email.equals(that.getEmail()))
           && (this.authToken == null ? that.getAuthToken() == null : this.authToken.equals(that.getAuthToken()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0 to the XOR, so an all-null object hashes to 1000003 * 1000003 *
    // 1000003 with int wraparound.
    h$ ^= (password == null) ? 0 : password.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : email.hashCode();
    h$ *= 1000003;
    h$ ^= (authToken == null) ? 0 : authToken.hashCode();
    return h$;
  }

  public static final class Builder extends AuthCredentials.Builder {
    private String password;
    private String email;
    private String authToken;
    public Builder() {
    }
    public Builder(AuthCredentials source) {
      this.password = source.getPassword();
      this.email = source.getEmail();
      this.authToken = source.getAuthToken();
    }
    @Override
    public AuthCredentials.Builder setPassword(@Nullable String password) {
      this.password = password;
      return this;
    }
    @Override
    public AuthCredentials.Builder setEmail(@Nullable String email) {
      this.email = email;
      return this;
    }
    @Override
    public AuthCredentials.Builder setAuthToken(@Nullable String authToken) {
      this.authToken = authToken;
      return this;
    }
    @Override
    public AuthCredentials build() {
      // No check precedes construction, so a freshly created Builder builds an object with all
      // three fields null.
      return new AutoValue_AuthCredentials(
          this.password,
          this.email,
          this.authToken);
    }
  }

}
