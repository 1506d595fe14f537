package com.garvonix.models;

import androidx.annotation.Nullable;

/**
 * Holds contact details as an immutable value: optional raw and uri strings and a required pretty
 * string. pretty is checked for null in the constructor, in setPretty and in build, while raw and
 * uri accept null at every step. A Builder creates new values or copies one through toBuilder, so
 * single fields can be changed.
 */
abstract class $AutoValue_ContactInfo extends ContactInfo {

  private final String raw;
  private final String uri;
  private final String pretty;

  $AutoValue_ContactInfo(
      @Nullable String raw,
      @Nullable String uri,
      String pretty) {
    this.raw = raw;
    this.uri = uri;
    if (pretty == null) {
      throw new NullPointerException("Null pretty");
    }
    this.pretty = pretty;
  }

  @Nullable
  @Override
  public String getRaw() {
    return raw;
  }

  @Nullable
  @Override
  public String getUri() {
    return uri;
  }

  @Override
  public String getPretty() {
    return pretty;
  }

  @Override
  public String toString() {
    return "ContactInfo{"
        + "raw=" + raw
        + ", uri=" + uri
        + ", pretty=" + pretty
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContactInfo) {
      ContactInfo that = (ContactInfo) o;
      // The two nullable fields match when both are null or equal; pretty is compared directly
      // since it can never be null here.
      return (((this.raw == null) ? (that.getRaw() == null) : this.raw.equals(that.getRaw())))
          && (((this.uri == null) ? (that.getUri() == null) : this.uri.equals(that.getUri())))
          && (this.pretty.equals(that.getPretty()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Fields are mixed in the order raw, uri, pretty, each after multiplying by 1000003; nulls add
    // 0.
    h$ ^= (this.raw == null) ? 0 : this.raw.hashCode();
    h$ *= 1000003;
    h$ ^= (this.uri == null) ? 0 : this.uri.hashCode();
    h$ *= 1000003;
    h$ ^= this.pretty.hashCode();
    return h$;
  }

  @Override
  public ContactInfo.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ContactInfo.Builder {
    private String raw;
    private String uri;
    private String pretty;
    Builder() {
    }
    Builder(ContactInfo source) {
      this.raw = source.getRaw();
      this.uri = source.getUri();
      this.pretty = source.getPretty();
    }
    @Override
    public ContactInfo.Builder setRaw(@Nullable String raw) {
      // There is no null check, so raw can be cleared on a copied builder.
      this.raw = raw;
      return this;
    }
    @Override
    public ContactInfo.Builder setUri(@Nullable String uri) {
      this.uri = uri;
      return this;
    }
    @Override
    public ContactInfo.Builder setPretty(String pretty) {
      if (pretty == null) {
        throw new NullPointerException("Null pretty");
      }
      this.pretty = pretty;
      return this;
    }
    @Override
    public ContactInfo build() {
      // Only pretty is checked, so a builder with just raw and uri set fails with "Missing
      // required properties: pretty".
      String missing = "";
      if (this.pretty == null) {
        missing += " pretty";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ContactInfo(
          this.raw,
          this.uri,
          this.pretty);
    }
  }
}
