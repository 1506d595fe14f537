/*
 * Holds a quick-link answer as an immutable value: the constructor and the builder both reject a
 * null message, while redirect may be null. equals and hashCode cover both fields and compare
 * against any QuicklinkResponse, so two answers with the same message and redirect are equal.
 * toBuilder copies the fields into a Builder, and its build creates a new
 * AutoValue_QuicklinkResponse.
 */
package com.garvonix.shared.network.responses;

import androidx.annotation.Nullable;

abstract class $AutoValue_QuicklinkResponse extends QuicklinkResponse {

  private final String message;
  private final String redirect;

  $AutoValue_QuicklinkResponse(
      String message,
      @Nullable String redirect) {
    // message is required, and failing here keeps equals and hashCode, which dereference message,
    // from throwing later.
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    this.redirect = redirect;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Nullable
  @Override
  public String getRedirect() {
    return redirect;
  }

  @Override
  public String toString() {
    return "QuicklinkResponse{"
        + "message=" + message
        + ", redirect=" + redirect
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QuicklinkResponse) {
      QuicklinkResponse that = (QuicklinkResponse) o;
      // equals reads that through its getters, so it matches any QuicklinkResponse; a null
      // redirect equals only another null.
      return (this.message.equals(that.getMessage()))
          && (((this.redirect == null) ? (that.getRedirect() == null) : this.redirect.equals(that.getRedirect())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is XORed in after a multiply by 1000003, so field order counts; a null redirect
    // adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.message.hashCode();
    h$ *= 1000003;
    h$ ^= (this.redirect == null) ? 0 : this.redirect.hashCode();
    return h$;
  }

  @Override
  public QuicklinkResponse.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends QuicklinkResponse.Builder {
    private String message;
    private String redirect;
    Builder() {
    }
    Builder(QuicklinkResponse source) {
      this.message = source.getMessage();
      this.redirect = source.getRedirect();
    }
    @Override
    public QuicklinkResponse.Builder setMessage(String message) {
      if (message == null) {
        throw new NullPointerException("Null message");
      }
      this.message = message;
      return this;
    }
    @Override
    public QuicklinkResponse.Builder setRedirect(@Nullable String redirect) {
      this.redirect = redirect;
      return this;
    }
    @Override
    public QuicklinkResponse build() {
      // build names every missing required property, and message is the only one, e.g. a builder
      // given only setRedirect throws "Missing required properties: message".
      String missing = "";
      if (this.message == null) {
        missing += " message";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_QuicklinkResponse(
          this.message,
          this.redirect);
    }
  }
}
