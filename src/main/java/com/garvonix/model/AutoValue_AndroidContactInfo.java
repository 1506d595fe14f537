/*
 * Immutable contact entry holding a data string and a type string, both required. The builder
 * collects the two values, and build refuses to construct until both are set, so the fields are
 * never null afterwards; equals and hashCode call methods on them without null checks because of
 * that.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

final class AutoValue_AndroidContactInfo extends AndroidContactInfo {
  private final java.lang.String data;
  private final java.lang.String type;

  private AutoValue_AndroidContactInfo(final java.lang.String data, final java.lang.String type) {
    this.data = data;
    this.type = type;
  }

  @Override
  @NonNull
  public java.lang.String getData() {
    return data;
  }

  @Override
  @NonNull
  public java.lang.String getType() {
    return type;
  }

  @Override
  public String toString() {
    return "AndroidContactInfo{data=" + data + ", type=" + type + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AndroidContactInfo) {
      AndroidContactInfo that = (AndroidContactInfo) o;
      // Accepts any AndroidContactInfo, comparing through its getters rather than only instances
      // of this class.
      return this.data.equals(that.getData())
          && this.type.equals(that.getType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each field in order by multiplying by 1000003 and XOR-ing its hash, so equal data and
    // type give equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.data.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    return h;
  }

  static final class Builder extends AndroidContactInfo.Builder {
    private java.lang.String data;
    private java.lang.String type;

    Builder() {
    }

    /**
     * Copies an existing instance's values so a changed copy can be built.
     */
    Builder(AndroidContactInfo source) {
      this.data = source.getData();
      this.type = source.getType();
    }

    @Override
    public AndroidContactInfo.Builder setData(final java.lang.String data) {
      this.data = data;
      return this;
    }

    @Override
    public AndroidContactInfo.Builder setType(final java.lang.String type) {
      this.type = type;
      return this;
    }

    @Override
    public AndroidContactInfo build() {
      // Collects every missing name before throwing, so one message lists all of them, e.g.
      // "Missing required properties: data type" when neither was set.
      String missing = "";
      if (data == null) {
        missing += " data";
      }
      if (type == null) {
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
