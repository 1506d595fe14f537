/*
 * Holds an immutable response with a required message and an optional redirect. Getters map to
 * JSON keys, and equality and hashing are by value. A Builder fills the fields and refuses to
 * build without a message, so every instance holds a non-null message.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_QuicklinkResponse extends QuicklinkResponse {

  private final String message;
  private final String redirect;

  /**
   * The message is checked before assignment and throws NullPointerException when null, while
   * redirect is stored as given, null included.
   */
  $AutoValue_QuicklinkResponse(
      String message,
      String redirect) {
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    this.redirect = redirect;
  }

  @JsonProperty("message")
  @Override
  public String getMessage() {
    return message;
  }

  @JsonProperty("redirect")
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
    // The comparison goes through the getters of any QuicklinkResponse, and two null redirects
    // count as equal.
    if (o instanceof QuicklinkResponse) {
      QuicklinkResponse that = (QuicklinkResponse) o;
      return this.message.equals(that.getMessage())
          && (this.redirect == null ? that.getRedirect() == null : this.redirect.equals(that.getRedirect()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is ((1000003 ^ messageHash) * 1000003) ^ redirectHash, where a null redirect adds
    // 0, and int overflow wraps silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= message.hashCode();
    h$ *= 1000003;
    h$ ^= (redirect == null) ? 0 : redirect.hashCode();
    return h$;
  }

  static final class Builder extends QuicklinkResponse.Builder {
    private String message;
    private String redirect;

    Builder() {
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
    public QuicklinkResponse.Builder setRedirect(String redirect) {
      this.redirect = redirect;
      return this;
    }

    @Override
    public QuicklinkResponse build() {
      // Message is the only required field. If it was never set, build throws
      // IllegalStateException "Missing required properties: message".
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
