/*
 * Holds five required int limits plus two optional values, urlWeight and urlRegex. They map to
 * JSON keys such as limit_with_files and urlweight. The nested Builder keeps the ints boxed so
 * null can mean "never set". build() names every unset int and then unboxes them into the
 * primitive fields, while the two optional values may stay null. equals and hashCode compare the
 * ints directly and treat the optional pair null-aware.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Characters extends Settings.Characters {

  /**
   * Primitive, so it can never be null; a value of 0 is a real setting, not "absent".
   */
  private final int limit;

  private final int limitWithFiles;

  private final int softLimit;

  private final int softLimitWithFiles;

  private final int previewLength;

  /**
   * Boxed and nullable, unlike the int limits, so absence is kept distinct from zero.
   */
  private final Integer urlWeight;

  /**
   * Stored as raw text; nothing here compiles or validates it as a pattern.
   */
  private final String urlRegex;

  private AutoValue_Settings_Characters(
      int limit,
      int limitWithFiles,
      int softLimit,
      int softLimitWithFiles,
      int previewLength,
      @Nullable Integer urlWeight,
      @Nullable String urlRegex) {
    this.limit = limit;
    this.limitWithFiles = limitWithFiles;
    this.softLimit = softLimit;
    this.softLimitWithFiles = softLimitWithFiles;
    this.previewLength = previewLength;
    this.urlWeight = urlWeight;
    this.urlRegex = urlRegex;
  }

  @JsonProperty(value = "limit")
  @Override
  public int getLimit() {
    return limit;
  }

  @JsonProperty(value = "limit_with_files")
  @Override
  public int getLimitWithFiles() {
    return limitWithFiles;
  }

  @JsonProperty(value = "soft_limit")
  @Override
  public int getSoftLimit() {
    return softLimit;
  }

  @JsonProperty(value = "soft_limit_with_files")
  @Override
  public int getSoftLimitWithFiles() {
    return softLimitWithFiles;
  }

  @JsonProperty(value = "preview_length")
  @Override
  public int getPreviewLength() {
    return previewLength;
  }

  /**
   * The key is "urlweight" with no underscore, unlike the other snake_case keys in this class.
   */
  @JsonProperty(value = "urlweight")
  @Nullable
  @Override
  public Integer getUrlWeight() {
    return urlWeight;
  }

  /**
   * The key is "urlregexp", which differs from both the Java name and the other keys' style.
   */
  @JsonProperty(value = "urlregexp")
  @Nullable
  @Override
  public String getUrlRegex() {
    return urlRegex;
  }

  @Override
  public String toString() {
    return "Characters{"
         + "limit=" + limit + ", "
         + "limitWithFiles=" + limitWithFiles + ", "
         + "softLimit=" + softLimit + ", "
         + "softLimitWithFiles=" + softLimitWithFiles + ", "
         + "previewLength=" + previewLength + ", "
         + "urlWeight=" + urlWeight + ", "
         + "urlRegex=" + urlRegex
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Characters) {
      Settings.Characters that = (Settings.Characters) o;
      // The ints use ==. For each optional field, null equals only null; otherwise the value's
      // equals decides.
      return (this.limit == that.getLimit())
           && (this.limitWithFiles == that.getLimitWithFiles())
           && (this.softLimit == that.getSoftLimit())
           && (this.softLimitWithFiles == that.getSoftLimitWithFiles())
           && (this.previewLength == that.getPreviewLength())
           && (this.urlWeight == null ? that.getUrlWeight() == null : this.urlWeight.equals(that.getUrlWeight()))
           && (this.urlRegex == null ? that.getUrlRegex() == null : this.urlRegex.equals(that.getUrlRegex()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Ints are XORed in directly as their own hash. A null optional contributes 0, so a null
    // urlWeight and a urlWeight of 0 hash the same, although equals still tells them apart.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= limit;
    h$ *= 1000003;
    h$ ^= limitWithFiles;
    h$ *= 1000003;
    h$ ^= softLimit;
    h$ *= 1000003;
    h$ ^= softLimitWithFiles;
    h$ *= 1000003;
    h$ ^= previewLength;
    h$ *= 1000003;
    h$ ^= (urlWeight == null) ? 0 : this.urlWeight.hashCode();
    h$ *= 1000003;
    h$ ^= (urlRegex == null) ? 0 : this.urlRegex.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Characters.Builder {
    /**
     * Boxed so that null can mark an unset value; setLimit(0) stores 0 and counts as set.
     */
    private Integer limit;
    private Integer limitWithFiles;
    private Integer softLimit;
    private Integer softLimitWithFiles;
    private Integer previewLength;
    private Integer urlWeight;
    private String urlRegex;
    Builder() {
    }
    /**
     * Autoboxes the source's int getters, so all five required fields become non-null. The two
     * optional values are copied as they are and may be null.
     */
    Builder(Settings.Characters source) {
      this.limit = source.getLimit();
      this.limitWithFiles = source.getLimitWithFiles();
      this.softLimit = source.getSoftLimit();
      this.softLimitWithFiles = source.getSoftLimitWithFiles();
      this.previewLength = source.getPreviewLength();
      this.urlWeight = source.getUrlWeight();
      this.urlRegex = source.getUrlRegex();
    }
    @Override
    public Settings.Characters.Builder setLimit(int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public Settings.Characters.Builder setLimitWithFiles(int limitWithFiles) {
      this.limitWithFiles = limitWithFiles;
      return this;
    }
    @Override
    public Settings.Characters.Builder setSoftLimit(int softLimit) {
      this.softLimit = softLimit;
      return this;
    }
    @Override
    public Settings.Characters.Builder setSoftLimitWithFiles(int softLimitWithFiles) {
      this.softLimitWithFiles = softLimitWithFiles;
      return this;
    }
    @Override
    public Settings.Characters.Builder setPreviewLength(int previewLength) {
      this.previewLength = previewLength;
      return this;
    }
    @Override
    public Settings.Characters.Builder setUrlWeight(@Nullable Integer urlWeight) {
      this.urlWeight = urlWeight;
      return this;
    }
    @Override
    public Settings.Characters.Builder setUrlRegex(@Nullable String urlRegex) {
      this.urlRegex = urlRegex;
      return this;
    }
    @Override
    public Settings.Characters build() {
      // Only the five int fields are checked, because urlWeight and urlRegex may be null. For
      // example, if only setLimit and setSoftLimit were called, the message is "Missing required
      // properties: limitWithFiles softLimitWithFiles previewLength".
      String missing = "";
      if (this.limit == null) {
        missing += " limit";
      }
      if (this.limitWithFiles == null) {
        missing += " limitWithFiles";
      }
      if (this.softLimit == null) {
        missing += " softLimit";
      }
      if (this.softLimitWithFiles == null) {
        missing += " softLimitWithFiles";
      }
      if (this.previewLength == null) {
        missing += " previewLength";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Integer fields are unboxed into the constructor's int parameters. This cannot throw
      // NullPointerException here, because the checks above already confirmed each one is
      // non-null.
      return new AutoValue_Settings_Characters(
          this.limit,
          this.limitWithFiles,
          this.softLimit,
          this.softLimitWithFiles,
          this.previewLength,
          this.urlWeight,
          this.urlRegex);
    }
  }

}
