/*
 * Holds the immutable opening text of a script: a title, a message and a call-to-action label. All
 * three are required non-null strings, under the JSON names title, message and cta. Instances come
 * from the constructor, which throws on the first null, or from the Builder, whose build lists
 * every unset field before creating AutoValue_NuxScript_NuxIntroduction.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_NuxScript_NuxIntroduction extends NuxScript.NuxIntroduction {

  private final String title;
  private final String message;
  private final String cta;

  /**
   * Empty strings pass these checks; only null is rejected.
   */
  $AutoValue_NuxScript_NuxIntroduction(
      String title,
      String message,
      String cta) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    if (cta == null) {
      throw new NullPointerException("Null cta");
    }
    this.cta = cta;
  }

  @NonNull
  @JsonProperty("title")
  @Override
  public String getTitle() {
    return title;
  }

  @NonNull
  @JsonProperty("message")
  @Override
  public String getMessage() {
    return message;
  }

  @NonNull
  @JsonProperty("cta")
  @Override
  public String getCta() {
    return cta;
  }

  @Override
  public String toString() {
    return "NuxIntroduction{"
        + "title=" + title
        + ", message=" + message
        + ", cta=" + cta
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NuxScript.NuxIntroduction) {
      NuxScript.NuxIntroduction that = (NuxScript.NuxIntroduction) o;
      // Compares field by field against any NuxIntroduction through its getters, so comparing with
      // a different implementation of the same type still works by content.
      return this.title.equals(that.getTitle())
          && this.message.equals(that.getMessage())
          && this.cta.equals(that.getCta());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With the 1000003 multiplier applied before each XOR, swapping the title and message values
    // normally changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    h$ ^= message.hashCode();
    h$ *= 1000003;
    h$ ^= cta.hashCode();
    return h$;
  }

  /**
   * Fields start null; a setter given null throws right away instead of clearing the field.
   */
  static final class Builder extends NuxScript.NuxIntroduction.Builder {
    private String title;
    private String message;
    private String cta;

    Builder() {
    }

    @Override
    public NuxScript.NuxIntroduction.Builder setTitle(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }

    @Override
    public NuxScript.NuxIntroduction.Builder setMessage(String message) {
      if (message == null) {
        throw new NullPointerException("Null message");
      }
      this.message = message;
      return this;
    }

    @Override
    public NuxScript.NuxIntroduction.Builder setCta(String cta) {
      if (cta == null) {
        throw new NullPointerException("Null cta");
      }
      this.cta = cta;
      return this;
    }

    @Override
    public NuxScript.NuxIntroduction build() {
      String missing = "";
      if (this.title == null) {
        missing += " title";
      }
      if (this.message == null) {
        missing += " message";
      }
      if (this.cta == null) {
        missing += " cta";
      }
      // If no setter was called, the message is "Missing required properties: title message cta".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_NuxScript_NuxIntroduction(
          this.title,
          this.message,
          this.cta);
    }
  }
}
