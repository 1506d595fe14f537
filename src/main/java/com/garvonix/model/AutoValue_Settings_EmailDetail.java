/*
 * An immutable value holding an email's bcc, body and subject, all required and exposed under the
 * JSON keys bcc, body and subject. The Builder gathers the three through setters that throw
 * NullPointerException on null. Its build() lists every unset one before calling the constructor,
 * which repeats the null checks in field order.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_EmailDetail extends Settings.EmailDetail {

  private final String bcc;
  private final Settings.Body body;
  private final String subject;

  /**
   * Checks run bcc, body, subject and stop at the first null, so a null body with a null subject
   * reports only Null body.
   */
  AutoValue_Settings_EmailDetail(
      String bcc,
      Settings.Body body,
      String subject) {
    if (bcc == null) {
      throw new NullPointerException("Null bcc");
    }
    this.bcc = bcc;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
    if (subject == null) {
      throw new NullPointerException("Null subject");
    }
    this.subject = subject;
  }

  @JsonProperty("bcc")
  @Override
  public String getBcc() {
    return bcc;
  }

  @JsonProperty("body")
  @Override
  public Settings.Body getBody() {
    return body;
  }

  @JsonProperty("subject")
  @Override
  public String getSubject() {
    return subject;
  }

  @Override
  public String toString() {
    return "EmailDetail{"
        + "bcc=" + bcc
        + ", body=" + body
        + ", subject=" + subject
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Other EmailDetail implementations are compared through their getters; this object's fields
    // can be dereferenced directly because the constructor has already ruled out null.
    if (o instanceof Settings.EmailDetail) {
      Settings.EmailDetail that = (Settings.EmailDetail) o;
      return this.bcc.equals(that.getBcc())
          && this.body.equals(that.getBody())
          && this.subject.equals(that.getSubject());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in the same order as equals: multiply by 1000003, then XOR the field's
    // hash, with int overflow wrapping silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= bcc.hashCode();
    h$ *= 1000003;
    h$ ^= body.hashCode();
    h$ *= 1000003;
    h$ ^= subject.hashCode();
    return h$;
  }

  static final class Builder extends Settings.EmailDetail.Builder {
    private String bcc;
    private Settings.Body body;
    private String subject;

    Builder() {
    }

    @Override
    public Settings.EmailDetail build() {
      // For a builder where only subject was set, the message is Missing required properties: bcc
      // body.
      String missing = "";
      if (this.bcc == null) {
        missing += " bcc";
      }
      if (this.body == null) {
        missing += " body";
      }
      if (this.subject == null) {
        missing += " subject";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_EmailDetail(
          this.bcc,
          this.body,
          this.subject);
    }

    @Override
    public Settings.EmailDetail.Builder setBcc(String bcc) {
      if (bcc == null) {
        throw new NullPointerException("Null bcc");
      }
      this.bcc = bcc;
      return this;
    }

    @Override
    public Settings.EmailDetail.Builder setBody(Settings.Body body) {
      if (body == null) {
        throw new NullPointerException("Null body");
      }
      this.body = body;
      return this;
    }

    @Override
    public Settings.EmailDetail.Builder setSubject(String subject) {
      if (subject == null) {
        throw new NullPointerException("Null subject");
      }
      this.subject = subject;
      return this;
    }
  }
}
