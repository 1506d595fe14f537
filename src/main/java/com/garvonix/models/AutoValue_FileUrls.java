package com.garvonix.models;

import androidx.annotation.Nullable;

/**
 * Holds an immutable FileUrls value of three optional URL strings: cdn, tracked and large. Any of
 * them, or all three, may be null, and build() accepts every combination. equals and hashCode
 * treat two nulls as matching.
 */
final class AutoValue_FileUrls extends FileUrls {

  private final String cdn;
  private final String tracked;
  private final String large;

  private AutoValue_FileUrls(
      @Nullable String cdn,
      @Nullable String tracked,
      @Nullable String large) {
    this.cdn = cdn;
    this.tracked = tracked;
    this.large = large;
  }

  @Nullable
  @Override
  public String getCdn() {
    return cdn;
  }

  @Nullable
  @Override
  public String getTracked() {
    return tracked;
  }

  @Nullable
  @Override
  public String getLarge() {
    return large;
  }

  @Override
  public String toString() {
    return "FileUrls{"
        + "cdn=" + cdn
        + ", tracked=" + tracked
        + ", large=" + large
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FileUrls) {
      FileUrls that = (FileUrls) o;
      // Accepts any FileUrls and compares through its getters, so two values with all three fields
      // null are equal.
      return (((this.cdn == null) ? (that.getCdn() == null) : this.cdn.equals(that.getCdn())))
          && (((this.tracked == null) ? (that.getTracked() == null) : this.tracked.equals(that.getTracked())))
          && (((this.large == null) ? (that.getLarge() == null) : this.large.equals(that.getLarge())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the field's hash, or 0 when it is null, so
    // values that are equal hash the same.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (this.cdn == null) ? 0 : this.cdn.hashCode();
    h$ *= 1000003;
    h$ ^= (this.tracked == null) ? 0 : this.tracked.hashCode();
    h$ *= 1000003;
    h$ ^= (this.large == null) ? 0 : this.large.hashCode();
    return h$;
  }

  /**
   * Returns a builder holding this value's three URLs, from which a changed copy can be built.
   */
  @Override
  public FileUrls.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends FileUrls.Builder {
    private String cdn;
    private String tracked;
    private String large;
    Builder() {
    }
    /**
     * Copies the three URLs as they are, nulls included.
     */
    private Builder(FileUrls source) {
      this.cdn = source.getCdn();
      this.tracked = source.getTracked();
      this.large = source.getLarge();
    }
    @Override
    public FileUrls.Builder setCdn(@Nullable String cdn) {
      this.cdn = cdn;
      return this;
    }
    @Override
    public FileUrls.Builder setTracked(@Nullable String tracked) {
      this.tracked = tracked;
      return this;
    }
    @Override
    public FileUrls.Builder setLarge(@Nullable String large) {
      this.large = large;
      return this;
    }
    @Override
    public FileUrls build() {
      // With no required property there is nothing to add to missing, so build() cannot throw
      // here; a builder with nothing set yields a value whose three getters return null.
      String missing = "";
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FileUrls(
          this.cdn,
          this.tracked,
          this.large);
    }
  }
}
