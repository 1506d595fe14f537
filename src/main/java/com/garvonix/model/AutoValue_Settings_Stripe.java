/*
 * Holds a single required key string read through the JSON key "publishable_key". Its Builder
 * refuses to build while the key is unset, so equals and hashCode can use the field without null
 * checks.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Stripe extends Settings.Stripe {

  private final String publicKey;

  private AutoValue_Settings_Stripe(
      String publicKey) {
    this.publicKey = publicKey;
  }

  @JsonProperty("publishable_key")
  @Override
  public String getPublicKey() {
    return publicKey;
  }

  @Override
  public String toString() {
    return "Stripe{"
        + "publicKey=" + publicKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Stripe) {
      Settings.Stripe that = (Settings.Stripe) o;
      return (this.publicKey.equals(that.getPublicKey()));
    }
    return false;
  }

  /**
   * With one field the hash is 1000003 XOR the key's hash; e.g. a key whose hash is 5 gives
   * 1000006.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= publicKey.hashCode();
    return h;
  }

  static final class Builder extends Settings.Stripe.Builder {
    private String publicKey;

    Builder() {
    }

    Builder(Settings.Stripe source) {
      this.publicKey = source.getPublicKey();
    }

    @Override
    public Settings.Stripe.Builder setPublicKey(String publicKey) {
      this.publicKey = publicKey;
      return this;
    }

    @Override
    public Settings.Stripe build() {
      // A null key makes build() throw an IllegalStateException reading "Missing required
      // properties: publicKey".
      String missing = "";
      if (this.publicKey == null) {
        missing += " publicKey";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Stripe(
          this.publicKey);
    }
  }

}
