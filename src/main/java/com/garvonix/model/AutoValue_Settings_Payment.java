/*
 * Immutable payment settings holding a Settings.Length for the amount and a Settings.Stripe,
 * serialized as "amount_per_person" and "stripe". The nested Builder requires both before build,
 * so every built instance has two non-null parts, and equals and hashCode delegate to them without
 * null checks.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Payment extends Settings.Payment {

  private final Settings.Length amount;
  private final Settings.Stripe stripe;

  private AutoValue_Settings_Payment(
      Settings.Length amount,
      Settings.Stripe stripe) {
    this.amount = amount;
    this.stripe = stripe;
  }

  /**
   * The amount reuses the min/max Length type and is exposed under "amount_per_person" rather than
   * "amount".
   */
  @JsonProperty(value = "amount_per_person")
  @Override public Settings.Length getAmount() {
    return amount;
  }

  @JsonProperty(value = "stripe")
  @Override public Settings.Stripe getStripe() {
    return stripe;
  }

  @Override
  public String toString() {
    return "Payment{"
        + "amount=" + amount + ", "
        + "stripe=" + stripe
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.Payment) {
        Settings.Payment that = (Settings.Payment) o;
        // Equal only when both the amount range and the stripe object compare equal through their
        // own equals.
        _equals = this.amount.equals(that.getAmount())
             && this.stripe.equals(that.getStripe());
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
    // Order matters: amount is mixed in before stripe, and the multiplications by 1000003 wrap on
    // int overflow.
    h ^= amount.hashCode();
    h *= 1000003;
    h ^= stripe.hashCode();
    return h;
  }

  static final class Builder extends Settings.Payment.Builder {
    private Settings.Length amount;
    private Settings.Stripe stripe;

    Builder() {
    }

    Builder(Settings.Payment source) {
      this.amount = source.getAmount();
      this.stripe = source.getStripe();
    }

    @Override
    public Settings.Payment.Builder setAmount(Settings.Length amount) {
      this.amount = amount;
      return this;
    }

    @Override
    public Settings.Payment.Builder setStripe(Settings.Stripe stripe) {
      this.stripe = stripe;
      return this;
    }

    @Override
    public Settings.Payment build() {
      String missing = "";
      // Missing parts are named in field order; with neither set the message ends " amount
      // stripe".
      if (amount == null) {
        missing += " amount";
      }
      if (stripe == null) {
        missing += " stripe";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Payment(
          amount,
          stripe);
    }
  }

}
