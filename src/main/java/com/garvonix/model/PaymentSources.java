/*
 * A collection of payment sources from JSON: the list under data and a count under total_count.
 */
package com.garvonix.model;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
@JsonDeserialize(builder = $AutoValue_PaymentSources.Builder.class)
public abstract class PaymentSources implements Parcelable {
  @JsonProperty("data") public abstract List<PaymentSource> getPaymentSources();
  /**
   * Read from its own key and not derived from the list, so it can differ from
   * getPaymentSources().size(). It is a primitive, so the key is required.
   */
  @JsonProperty("total_count") public abstract int getTotalCount();

  public static Builder builder() {
    return new $AutoValue_PaymentSources.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    @JsonProperty("data") public abstract Builder setPaymentSources(List<PaymentSource> paymentSources);
    @JsonProperty("total_count") public abstract Builder setTotalCount(int totalCount);

    public abstract PaymentSources build();
  }
}
