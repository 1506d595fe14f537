/*
 * Holds two required strings, an image URL and a policy URL, as an immutable value whose getters
 * Jackson writes as "image_url" and "policy_url". Instances come only from the nested Builder. Its
 * build reports every unset field in one IllegalStateException before it constructs anything.
 * Equality and hashing use both strings, image first and policy second.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_Privacy extends Settings.Privacy {
  private final String imageUrl;
  private final String policyUrl;

  private AutoValue_Settings_Privacy(
      String imageUrl,
      String policyUrl) {
    this.imageUrl = imageUrl;
    this.policyUrl = policyUrl;
  }

  @JsonProperty("image_url")
  @Override
  public String getImageUrl() {
    return imageUrl;
  }

  @JsonProperty("policy_url")
  @Override
  public String getPolicyUrl() {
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
    if (o == this) {
      return true;
    }
    // Any Settings.Privacy with equal strings matches; String.equals is case-sensitive, so URLs
    // that differ only in letter case are unequal.
    if (o instanceof Settings.Privacy) {
      Settings.Privacy that = (Settings.Privacy) o;
      return (this.imageUrl.equals(that.getImageUrl()))
           && (this.policyUrl.equals(that.getPolicyUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.imageUrl.hashCode();
    h *= 1000003;
    h ^= this.policyUrl.hashCode();
    return h;
  }

  public static final class Builder extends Settings.Privacy.Builder {
    private String imageUrl;
    private String policyUrl;
    public Builder() {
    }
    public Builder(Settings.Privacy source) {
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
      // Only null is reported, so an empty string counts as set; with policyUrl unset the message
      // is "Missing required properties: policyUrl".
      String missing = "";
      if (this.imageUrl == null) {
        missing += " imageUrl";
      }
      if (this.policyUrl == null) {
        missing += " policyUrl";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Privacy(
          this.imageUrl,
          this.policyUrl);
    }
  }

}
