/*
 * A payment source parsed from JSON: identifiers, card fields, a billing address with its check
 * results, and a deleted flag. Jackson builds it through the generated builder, mapping each
 * snake_case key to the setter with the same @JsonProperty name. Instances are Parcelable, so they
 * can travel between Android components.
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

/**
 * Only three_d_secure and recipient carry Nullable, so build() throws IllegalStateException if any
 * other key is missing. Even address_line2 must be present.
 */
@AutoValue
@JsonDeserialize(builder = $AutoValue_PaymentSource.Builder.class)
public abstract class PaymentSource implements Parcelable {

  @JsonProperty("id") public abstract String getId();
  /**
   * The JSON key named object is read here under the name sourceType.
   */
  @JsonProperty("object") public abstract String getSourceType();

  /**
   * A boxed Integer yet required, so a JSON null fails in the builder setter and never reaches
   * callers.
   */
  @JsonProperty("exp_month") public abstract Integer getExpirationMonth();
  @JsonProperty("exp_year") public abstract Integer getExpirationYear();
  /**
   * Kept as a String, so a value such as "0042" keeps its leading zeros.
   */
  @JsonProperty("last4") public abstract String getCardLast4Numbers();
  @JsonProperty("dynamic_last4") public abstract String getCardDynamicLast4Numbers();
  @JsonProperty("brand") public abstract String getCardType();
  @JsonProperty("fingerprint") public abstract String getFingerPrint();
  @JsonProperty("funding") public abstract String getFundingType();
  @JsonProperty("issuer") public abstract String getIssuer();
  @JsonProperty("customer") public abstract String getCustomer();
  @JsonProperty("country") public abstract String getCountry();
  @JsonProperty("three_d_secure") @Nullable public abstract String getThreeDSecure();
  @JsonProperty("recipient") @Nullable public abstract String getRecipient();

  @JsonProperty("address_line1") public abstract String getAddressLine1();
  /**
   * The check results are plain strings passed through unchanged; nothing in this class interprets
   * them.
   */
  @JsonProperty("address_line1_check") public abstract String getAddressLine1Check();
  @JsonProperty("address_city") public abstract String getAddressCity();
  @JsonProperty("address_country") public abstract String getAddressCountry();
  @JsonProperty("address_line2") public abstract String getAddressLine2();
  @JsonProperty("address_state") public abstract String getAddressState();
  @JsonProperty("address_zip") public abstract String getAddressZip();
  @JsonProperty("address_zip_check") public abstract String getAddressZipCheck();
  @JsonProperty("name") public abstract String getName();
  @JsonProperty("cvc_check") public abstract String getCvcCheck();

  /**
   * A primitive, so the key must be present; there is no default of false.
   */
  @JsonProperty("deleted") public abstract boolean isDeleted();

  /**
   * Starts an empty builder for building a source in code, with the same required-property checks.
   */
  public static Builder builder() {
    return new $AutoValue_PaymentSource.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder implements ModelBuilder<PaymentSource> {

    @JsonProperty("id") public abstract Builder setId(String id);
    /**
     * The parameter names differ from the property names. AutoValue pairs setters with getters by
     * the setter's method name, so only the method name matters.
     */
    @JsonProperty("object") public abstract Builder setSourceType(String objectType);

    @JsonProperty("exp_month") public abstract Builder setExpirationMonth(Integer expirationMonth);
    @JsonProperty("exp_year") public abstract Builder setExpirationYear(Integer expirationYear);
    @JsonProperty("last4") public abstract Builder setCardLast4Numbers(String last4CardNumbers);
    @JsonProperty("dynamic_last4") public abstract Builder setCardDynamicLast4Numbers(String cardDynamicLast4Numbers);
    @JsonProperty("brand") public abstract Builder setCardType(String cardType);
    @JsonProperty("fingerprint") public abstract Builder setFingerPrint(String fingerPrint);
    @JsonProperty("funding") public abstract Builder setFundingType(String fundingType);
    @JsonProperty("issuer") public abstract Builder setIssuer(String issuer);
    @JsonProperty("customer") public abstract Builder setCustomer(String customer);
    @JsonProperty("country") public abstract Builder setCountry(String country);
    @JsonProperty("three_d_secure") public abstract Builder setThreeDSecure(String threeDSecure);
    @JsonProperty("recipient") public abstract Builder setRecipient(String recipient);

    @JsonProperty("address_line1") public abstract Builder setAddressLine1(String addressLine1);
    @JsonProperty("address_line1_check") public abstract Builder setAddressLine1Check(String addressLine1Check);
    @JsonProperty("address_city") public abstract Builder setAddressCity(String addressCity);
    @JsonProperty("address_country") public abstract Builder setAddressCountry(String addressCountry);
    @JsonProperty("address_line2") public abstract Builder setAddressLine2(String addressLine2);
    @JsonProperty("address_state") public abstract Builder setAddressState(String addressState);
    @JsonProperty("address_zip") public abstract Builder setAddressZip(String addressZip);
    @JsonProperty("address_zip_check") public abstract Builder setAddressZipCheck(String addressZipCheck);
    @JsonProperty("name") public abstract Builder setName(String name);
    @JsonProperty("cvc_check") public abstract Builder setCvcCheck(String cvcCheck);

    @JsonProperty("deleted") public abstract Builder setDeleted(boolean delete);

    /**
     * Overrides ModelBuilder's build; this is the call where missing required properties are
     * reported.
     */
    @Override public abstract PaymentSource build();

  }

}
