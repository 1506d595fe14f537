/*
 * Holds character-count limits: five required int values and two optional ones, a boxed urlWeight
 * and a urlRegex string, both of which may be null. Each getter maps to a JSON key, mostly
 * snake_case ("limit_with_files", "soft_limit"), with "urlweight" and "urlregexp" as run-together
 * exceptions. The nested Builder holds the five ints in boxed form, and build fails only when one
 * of those five is unset. equals and hashCode treat a null optional field as equal only to another
 * null and give it a hash contribution of 0.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("all")
public final class AutoValue_Settings_Characters extends Settings.Characters {
  private final int limit;
  private final int limitWithFiles;
  private final int softLimit;
  private final int softLimitWithFiles;
  private final int previewLength;
  /**
   * Unlike the five int fields, urlWeight is an Integer so that it can be null when the builder
   * never set it.
   */
  private final Integer urlWeight;
  private final String urlRegex;

  private AutoValue_Settings_Characters(
      final int limit,
      final int limitWithFiles,
      final int softLimit,
      final int softLimitWithFiles,
      final int previewLength,
      @Nullable final Integer urlWeight,
      @Nullable final String urlRegex
  ) {
    this.limit = limit;
    this.limitWithFiles = limitWithFiles;
    this.softLimit = softLimit;
    this.softLimitWithFiles = softLimitWithFiles;
    this.previewLength = previewLength;
    this.urlWeight = urlWeight;
    this.urlRegex = urlRegex;
  }

  @Override
  @JsonProperty("limit")
  public int getLimit() {
    return limit;
  }

  @Override
  @JsonProperty("limit_with_files")
  public int getLimitWithFiles() {
    return limitWithFiles;
  }

  @Override
  @JsonProperty("soft_limit")
  public int getSoftLimit() {
    return softLimit;
  }

  @Override
  @JsonProperty("soft_limit_with_files")
  public int getSoftLimitWithFiles() {
    return softLimitWithFiles;
  }

  @Override
  @JsonProperty("preview_length")
  public int getPreviewLength() {
    return previewLength;
  }

  /**
   * The key is "urlweight" with no underscore, unlike the snake_case keys above. Renaming it on
   * either side stops the value from mapping.
   */
  @Override
  @JsonProperty("urlweight")
  @Nullable
  public Integer getUrlWeight() {
    return urlWeight;
  }

  @Override
  @JsonProperty("urlregexp")
  @Nullable
  public String getUrlRegex() {
    return urlRegex;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Characters) {
      Settings.Characters that = (Settings.Characters) o;
      // The ints are compared with ==. For each optional field, null matches only null; otherwise
      // String or Integer equals decides.
      return this.limit == that.getLimit()
          && this.limitWithFiles == that.getLimitWithFiles()
          && this.softLimit == that.getSoftLimit()
          && this.softLimitWithFiles == that.getSoftLimitWithFiles()
          && this.previewLength == that.getPreviewLength()
          && (this.urlWeight == null ? that.getUrlWeight() == null : this.urlWeight.equals(that.getUrlWeight()))
          && (this.urlRegex == null ? that.getUrlRegex() == null : this.urlRegex.equals(that.getUrlRegex()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each int is XORed in directly. A null optional field contributes 0 but still takes its
    // multiply step, so its position in the sequence matters. A null urlWeight and a urlWeight of
    // 0 hash the same, because Integer 0 hashes to 0, but equals still tells them apart.
    int h = 1;
    h *= 1000003;
    h ^= this.limit;
    h *= 1000003;
    h ^= this.limitWithFiles;
    h *= 1000003;
    h ^= this.softLimit;
    h *= 1000003;
    h ^= this.softLimitWithFiles;
    h *= 1000003;
    h ^= this.previewLength;
    h *= 1000003;
    h ^= (urlWeight == null) ? 0 : this.urlWeight.hashCode();
    h *= 1000003;
    h ^= (urlRegex == null) ? 0 : this.urlRegex.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Characters{"
        + "limit=" + this.limit + ", "
        + "limitWithFiles=" + this.limitWithFiles + ", "
        + "softLimit=" + this.softLimit + ", "
        + "softLimitWithFiles=" + this.softLimitWithFiles + ", "
        + "previewLength=" + this.previewLength + ", "
        + "urlWeight=" + this.urlWeight + ", "
        + "urlRegex=" + this.urlRegex
        + "}";
  }

  public static final class Builder extends Settings.Characters.Builder {
    // Boxed so that unset required values can be detected in build()
    private Integer limit;
    private Integer limitWithFiles;
    private Integer softLimit;
    private Integer softLimitWithFiles;
    private Integer previewLength;
    /**
     * urlWeight and urlRegex are not checked in build, so they reach the constructor as null when
     * never set.
     */
    private Integer urlWeight;
    private String urlRegex;
    public Builder() {
    }
    /**
     * Takes a primitive int, which is boxed on assignment. Once a required field has been set it
     * can never be null again, so build will not report it.
     */
    @Override
    public Settings.Characters.Builder setLimit(final int limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public Settings.Characters.Builder setLimitWithFiles(final int limitWithFiles) {
      this.limitWithFiles = limitWithFiles;
      return this;
    }
    @Override
    public Settings.Characters.Builder setSoftLimit(final int softLimit) {
      this.softLimit = softLimit;
      return this;
    }
    @Override
    public Settings.Characters.Builder setSoftLimitWithFiles(final int softLimitWithFiles) {
      this.softLimitWithFiles = softLimitWithFiles;
      return this;
    }
    @Override
    public Settings.Characters.Builder setPreviewLength(final int previewLength) {
      this.previewLength = previewLength;
      return this;
    }
    @Override
    public Settings.Characters.Builder setUrlWeight(@Nullable final Integer urlWeight) {
      this.urlWeight = urlWeight;
      return this;
    }
    @Override
    public Settings.Characters.Builder setUrlRegex(@Nullable final String urlRegex) {
      this.urlRegex = urlRegex;
      return this;
    }
    /**
     * The five required getters return primitives, so after this copy all five required fields are
     * non-null and build cannot report any of them missing. The two optional fields copy across
     * whatever the source holds, including null.
     */
    public Builder(final Settings.Characters source) {
      limit = source.getLimit();
      limitWithFiles = source.getLimitWithFiles();
      softLimit = source.getSoftLimit();
      softLimitWithFiles = source.getSoftLimitWithFiles();
      previewLength = source.getPreviewLength();
      urlWeight = source.getUrlWeight();
      urlRegex = source.getUrlRegex();
    }
    @Override
    public Settings.Characters build() {
      // Only the five int fields are required; the two optional fields are not checked here.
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
      // The five Integer fields are unboxed into the constructor's int parameters. This cannot
      // throw NullPointerException here, because the check above has ruled out null for each of
      // them.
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
