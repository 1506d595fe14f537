/*
 * A billing customer record parsed from JSON: its id, currency, balance, description, email,
 * default source id, shipping and a nested collection of payment sources. Jackson fills the
 * generated builder, and the nested sources object goes through PaymentSources' own builder.
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

/*
  The customer that the payment system is billing
 */
@AutoValue
@JsonDeserialize(builder = $AutoValue_PaymentCustomer.Builder.class)
public abstract class PaymentCustomer implements Parcelable {

  @JsonProperty("id") public abstract String getId();
  @JsonProperty("currency") public abstract String getCurrency();
  /**
   * A boxed Integer but required. Only default_source and shipping carry Nullable, so build()
   * fails when any other key is missing, and a JSON null for one of them makes its setter throw
   * NullPointerException.
   */
  @JsonProperty("account_balance") public abstract Integer getAccountBalance();
  @JsonProperty("description") public abstract String getDescription();
  @JsonProperty("email") public abstract String getEmail();
  /**
   * Holds only the source's id, not the source object.
   */
  @JsonProperty("default_source") @Nullable public abstract String getDefaultPaymentSourceId();
  @JsonProperty("shipping") @Nullable public abstract String getShippingAddress();

  @JsonProperty("sources") public abstract PaymentSources getPaymentSources();

  @JsonProperty("deleted") public abstract boolean isDeleted();

  public static Builder builder() {
    return new $AutoValue_PaymentCustomer.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {

    @JsonProperty("id") public abstract Builder setId(String id);
    @JsonProperty("currency") public abstract Builder setCurrency(String currency);
    @JsonProperty("account_balance") public abstract Builder setAccountBalance(Integer accountBalance);
    @JsonProperty("description") public abstract Builder setDescription(String description);
    @JsonProperty("email") public abstract Builder setEmail(String email);
    @JsonProperty("default_source") public abstract Builder setDefaultPaymentSourceId(@Nullable String cardID);
    @JsonProperty("shipping") public abstract Builder setShippingAddress(@Nullable String shippingAddress);
    @JsonProperty("sources") public abstract Builder setPaymentSources(PaymentSources paymentSources);
    @JsonProperty("deleted") public abstract Builder setDeleted(boolean delete);

    public abstract PaymentCustomer build();

  }

}
