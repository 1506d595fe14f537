/*
 * Holds a total count and a list of payment sources in final fields, exposed to Jackson under the
 * keys total_count and data. Values can be built through the nested Builder, whose build() checks
 * that both were set, and equality and hashing cover both fields.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

abstract class $AutoValue_PaymentSources extends PaymentSources {

  private final int totalCount;
  private final List<PaymentSource> paymentSources;

  $AutoValue_PaymentSources(
      int totalCount,
      List<PaymentSource> paymentSources) {
    this.totalCount = totalCount;
    if (paymentSources == null) {
      throw new NullPointerException("Null paymentSources");
    }
    this.paymentSources = paymentSources;
  }

  @JsonProperty("total_count")
  @Override
  public int getTotalCount() {
    return totalCount;
  }

  @JsonProperty("data")
  @Override
  public List<PaymentSource> getPaymentSources() {
    return paymentSources;
  }

  @Override
  public String toString() {
    return "PaymentSources{"
        + "totalCount=" + totalCount
        + ", paymentSources=" + paymentSources
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PaymentSources implementation, not only this class, and compares through its
    // getters.
    if (o instanceof PaymentSources) {
      PaymentSources that = (PaymentSources) o;
      return this.totalCount == that.getTotalCount()
          && this.paymentSources.equals(that.getPaymentSources());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in order by multiplying by 1000003 and then XOR-ing; with totalCount 2 the
    // value before the list step is 1000003 ^ 2 = 1000001, and later products wrap on int
    // overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= totalCount;
    h$ *= 1000003;
    h$ ^= paymentSources.hashCode();
    return h$;
  }

  static final class Builder extends PaymentSources.Builder {
    /**
     * Boxed so that null marks a count never set, which build() can tell apart from an explicit 0.
     */
    private Integer totalCount;
    private List<PaymentSource> paymentSources;

    Builder() {
    }

    @Override
    public PaymentSources.Builder setPaymentSources(List<PaymentSource> paymentSources) {
      if (paymentSources == null) {
        throw new NullPointerException("Null paymentSources");
      }
      this.paymentSources = paymentSources;
      return this;
    }

    @Override
    public PaymentSources.Builder setTotalCount(int totalCount) {
      this.totalCount = totalCount;
      return this;
    }

    @Override
    public PaymentSources build() {
      // With neither setter called, the message is "Missing required properties: totalCount
      // paymentSources".
      String missing = "";
      if (this.totalCount == null) {
        missing += " totalCount";
      }
      if (this.paymentSources == null) {
        missing += " paymentSources";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PaymentSources(
          this.totalCount,
          this.paymentSources);
    }
  }
}
