/*
 * Concrete credentials value that stores the three optional strings, compares and hashes them with
 * null treated as a value of its own, and is built through a builder with no required fields.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

final class AutoValue_AuthCredentials extends AuthCredentials {
  private final String password;
  private final String email;
  private final String accessToken;

  private AutoValue_AuthCredentials(
      @Nullable final String password,
      @Nullable final String email,
      @Nullable final String accessToken) {
    this.password = password;
    this.email = email;
    this.accessToken = accessToken;
  }

  @Override
  @Nullable
  public String getPassword() {
    return password;
  }

  @Override
  @Nullable
  public String getEmail() {
    return email;
  }

  @Override
  @Nullable
  public String getAccessToken() {
    return accessToken;
  }

  @Override
  public String toString() {
    return "AuthCredentials{password=" + password + ", email=" + email + ", accessToken=" + accessToken + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthCredentials) {
      AuthCredentials that = (AuthCredentials) o;
      // Each pair matches when both are null or both are equal, so an instance with only an email
      // equals another with the same email and no password or token.
      return (this.password == null ? that.getPassword() == null : this.password.equals(that.getPassword()))
          && (this.email == null ? that.getEmail() == null : this.email.equals(that.getEmail()))
          && (this.accessToken == null ? that.getAccessToken() == null : this.accessToken.equals(that.getAccessToken()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in order; a null field contributes 0 at
    // its step, keeping hashes consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= (password == null) ? 0 : this.password.hashCode();
    h *= 1000003;
    h ^= (email == null) ? 0 : this.email.hashCode();
    h *= 1000003;
    h ^= (accessToken == null) ? 0 : this.accessToken.hashCode();
    return h;
  }

  static final class Builder extends AuthCredentials.Builder {
    private String password;
    private String email;
    private String accessToken;
    Builder() {
    }

    /**
     * Starts from an existing instance's three values so only the changed ones need setting.
     */
    Builder(AuthCredentials source) {
      this.password = source.getPassword();
      this.email = source.getEmail();
      this.accessToken = source.getAccessToken();
    }

    @Override
    public AuthCredentials.Builder setPassword(@Nullable final String password) {
      this.password = password;
      return this;
    }

    @Override
    public AuthCredentials.Builder setEmail(@Nullable final String email) {
      this.email = email;
      return this;
    }

    @Override
    public AuthCredentials.Builder setAccessToken(@Nullable final String accessToken) {
      this.accessToken = accessToken;
      return this;
    }

    @Override
    public AuthCredentials build() {
      // Any field left unset stays null, and nothing is validated before constructing.
      return new AutoValue_AuthCredentials(
          this.password,
          this.email,
          this.accessToken);
    }
  }
}
