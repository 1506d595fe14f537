/*
 * Immutable pair of two strings, an image URL and a policy URL, serialized as "image_url" and
 * "policy_url". The nested Builder collects them, and build rejects either one left null, so
 * equals and hashCode can call String methods on both fields directly.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Privacy extends Settings.Privacy {

  private final String imageUrl;
  private final String policyUrl;

  /**
   * Private, so instances come only from Builder.build, which is what guarantees both strings are
   * non-null.
   */
  private AutoValue_Settings_Privacy(
      String imageUrl,
      String policyUrl) {
    this.imageUrl = imageUrl;
    this.policyUrl = policyUrl;
  }

  @JsonProperty(value = "image_url")
  @Override public String getImageUrl() {
    return imageUrl;
  }

  @JsonProperty(value = "policy_url")
  @Override public String getPolicyUrl() {
    return policyUrl;
  }

  @Override
  public String toString() {
    return "Privacy{"
        + "imageUrl=" + imageUrl + ", "
        + "policyUrl=" + policyUrl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.Privacy) {
        Settings.Privacy that = (Settings.Privacy) o;
        // Plain String.equals, so values differing only in case or by a trailing slash count as
        // different.
        _equals = this.imageUrl.equals(that.getImageUrl())
             && this.policyUrl.equals(that.getPolicyUrl());
      } else {
        _equals = false;
      }
    }
    return _equals;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= imageUrl.hashCode();
    h *= 1000003;
    h ^= policyUrl.hashCode();
    return h;
  }

  static final class Builder extends Settings.Privacy.Builder {
    private String imageUrl;
    private String policyUrl;

    Builder() {
    }

    /**
     * Starting from an existing instance lets a caller change one URL and rebuild without setting
     * the other again.
     */
    Builder(Settings.Privacy source) {
      this.imageUrl = source.getImageUrl();
      this.policyUrl = source.getPolicyUrl();
    }

    @Override
    public Settings.Privacy.Builder setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    @Override
    public Settings.Privacy.Builder setPolicyUrl(String policyUrl) {
      this.policyUrl = policyUrl;
      return this;
    }

    @Override
    public Settings.Privacy build() {
      String missing = "";
      // An empty string passes this check; only null counts as missing.
      if (imageUrl == null) {
        missing += " imageUrl";
      }
      if (policyUrl == null) {
        missing += " policyUrl";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Privacy(
          imageUrl,
          policyUrl);
    }
  }

}
