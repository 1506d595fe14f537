/*
 * Holds an immutable pair of contact data and type strings, created only through the nested
 * Builder because the constructor is private. The builder collects both values and build_2 checks
 * them before constructing, so equals and hashCode can rely on both fields being non-null.
 */
package com.garvonix.models;

import org.jetbrains.annotations.NotNull;

public final class AutoValue_AndroidContactInfo extends AndroidContactInfo {

  private final String data;
  private final String type;

  private AutoValue_AndroidContactInfo(
      String data,
      String type) {
    this.data = data;
    this.type = type;
  }

  @NotNull
  @Override
  public String getData() {
    return data;
  }

  @NotNull
  @Override
  public String getType() {
    return type;
  }

  @Override
  public String toString() {
    return "AndroidContactInfo{"
        + "data=" + data + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AndroidContactInfo) {
      AndroidContactInfo that = (AndroidContactInfo) o;
      // Compares against any AndroidContactInfo through its getters, so another subclass holding
      // equal values counts as equal.
      return this.data.equals(that.getData())
          && this.type.equals(that.getType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field folds in as h = h * 1000003 ^ field hash, with int overflow wrapping, so two
    // equal instances always give the same result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= data.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    return h$;
  }

  public static final class Builder extends AndroidContactInfo.Builder {
    private String data;
    private String type;
    public Builder() {
    }
    public Builder(AndroidContactInfo source) {
      this.data = source.getData();
      this.type = source.getType();
    }
    @Override
    public Object build() {
      // Only forwards to build_2, so both paths share the missing-field check, but this one
      // returns Object and callers must cast.
      return build_2();
    }
    @Override
    public AndroidContactInfo.Builder setData(String data) {
      this.data = data;
      return this;
    }
    @Override
    public AndroidContactInfo.Builder setType(String type) {
      this.type = type;
      return this;
    }
    @Override
    public AndroidContactInfo build_2() {
      // Gaps are collected before throwing so one message names all of them; with neither value
      // set it reads "Missing required properties: data type".
      String missing = "";
      if (this.data == null) {
        missing += " data";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AndroidContactInfo(
          this.data,
          this.type);
    }
  }

}
