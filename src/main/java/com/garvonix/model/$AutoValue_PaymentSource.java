/*
 * Holds one immutable payment source record with 25 values: identity and owner, card expiry, card
 * details, a billing address with its check results, and some extra descriptors. Each getter is
 * tagged with its JSON name, and several of those names differ from the field names: object,
 * brand, funding, last4 and exp_month. Recipient and threeDSecure are optional and deleted is a
 * primitive flag; every other field is required. Values come from the constructor, which throws on
 * the first null required field, or from the Builder, whose build collects every unset required
 * field into a single message before creating AutoValue_PaymentSource. Equality and hashing cover
 * all 25 fields in declaration order.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_PaymentSource extends PaymentSource {

  /**
   * The id and sourceType are required; sourceType is read and written under the JSON name object.
   */
  private final String id;
  private final String sourceType;
  private final String customer;
  /**
   * Expiry month and year are boxed Integers but never null; the values are stored without any
   * range check, so 0 or 13 as a month pass.
   */
  private final Integer expirationMonth;
  private final Integer expirationYear;
  /**
   * Fingerprint and funding type are required strings under the JSON names fingerprint and
   * funding.
   */
  private final String fingerPrint;
  private final String fundingType;
  /**
   * The static and dynamic last-four values are kept as strings, so leading zeros such as "0042"
   * are kept; both are required.
   */
  private final String cardLast4Numbers;
  private final String cardDynamicLast4Numbers;
  private final String cardType;
  /**
   * The address fields from here to addressZipCheck are all required; an empty string passes, but
   * null does not.
   */
  private final String addressCity;
  private final String addressCountry;
  private final String addressLine1;
  /**
   * The two check fields hold strings as given; this class does not interpret or validate their
   * contents.
   */
  private final String addressLine1Check;
  private final String addressLine2;
  private final String addressState;
  private final String addressZip;
  private final String addressZipCheck;
  private final String country;
  private final String cvcCheck;
  private final String name;
  /**
   * Recipient may be null; the constructor stores it without a check.
   */
  private final String recipient;
  /**
   * Primitive flag, so it always has a value; in the Builder it is boxed to tell "unset" from
   * false.
   */
  private final boolean deleted;
  /**
   * The 3-D Secure value may be null; it is stored without a check, like recipient.
   */
  private final String threeDSecure;
  private final String issuer;

  /**
   * Checks run in parameter order from id to issuer, so when several values are null only the
   * first one is named, e.g. a null customer and null name raise "Null customer".
   */
  $AutoValue_PaymentSource(
      String id,
      String sourceType,
      String customer,
      Integer expirationMonth,
      Integer expirationYear,
      String fingerPrint,
      String fundingType,
      String cardLast4Numbers,
      String cardDynamicLast4Numbers,
      String cardType,
      String addressCity,
      String addressCountry,
      String addressLine1,
      String addressLine1Check,
      String addressLine2,
      String addressState,
      String addressZip,
      String addressZipCheck,
      String country,
      String cvcCheck,
      String name,
      String recipient,
      boolean deleted,
      String threeDSecure,
      String issuer) {
    // The id is the first check, so with a null id nothing after it is evaluated.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (sourceType == null) {
      throw new NullPointerException("Null sourceType");
    }
    this.sourceType = sourceType;
    if (customer == null) {
      throw new NullPointerException("Null customer");
    }
    this.customer = customer;
    if (expirationMonth == null) {
      throw new NullPointerException("Null expirationMonth");
    }
    this.expirationMonth = expirationMonth;
    if (expirationYear == null) {
      throw new NullPointerException("Null expirationYear");
    }
    this.expirationYear = expirationYear;
    if (fingerPrint == null) {
      throw new NullPointerException("Null fingerPrint");
    }
    this.fingerPrint = fingerPrint;
    if (fundingType == null) {
      throw new NullPointerException("Null fundingType");
    }
    this.fundingType = fundingType;
    if (cardLast4Numbers == null) {
      throw new NullPointerException("Null cardLast4Numbers");
    }
    this.cardLast4Numbers = cardLast4Numbers;
    if (cardDynamicLast4Numbers == null) {
      throw new NullPointerException("Null cardDynamicLast4Numbers");
    }
    this.cardDynamicLast4Numbers = cardDynamicLast4Numbers;
    if (cardType == null) {
      throw new NullPointerException("Null cardType");
    }
    this.cardType = cardType;
    if (addressCity == null) {
      throw new NullPointerException("Null addressCity");
    }
    this.addressCity = addressCity;
    if (addressCountry == null) {
      throw new NullPointerException("Null addressCountry");
    }
    this.addressCountry = addressCountry;
    if (addressLine1 == null) {
      throw new NullPointerException("Null addressLine1");
    }
    this.addressLine1 = addressLine1;
    if (addressLine1Check == null) {
      throw new NullPointerException("Null addressLine1Check");
    }
    this.addressLine1Check = addressLine1Check;
    if (addressLine2 == null) {
      throw new NullPointerException("Null addressLine2");
    }
    this.addressLine2 = addressLine2;
    if (addressState == null) {
      throw new NullPointerException("Null addressState");
    }
    this.addressState = addressState;
    if (addressZip == null) {
      throw new NullPointerException("Null addressZip");
    }
    this.addressZip = addressZip;
    if (addressZipCheck == null) {
      throw new NullPointerException("Null addressZipCheck");
    }
    this.addressZipCheck = addressZipCheck;
    if (country == null) {
      throw new NullPointerException("Null country");
    }
    this.country = country;
    if (cvcCheck == null) {
      throw new NullPointerException("Null cvcCheck");
    }
    this.cvcCheck = cvcCheck;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    // Recipient, deleted and threeDSecure are stored without checks, but issuer, which comes after
    // them, is still required.
    this.recipient = recipient;
    this.deleted = deleted;
    this.threeDSecure = threeDSecure;
    // Last required check; a source otherwise complete but without an issuer fails here with "Null
    // issuer".
    if (issuer == null) {
      throw new NullPointerException("Null issuer");
    }
    this.issuer = issuer;
  }

  @JsonProperty("id")
  @Override
  public String getId() {
    return id;
  }

  /**
   * The type value is read and written under the JSON name object, not sourceType.
   */
  @JsonProperty("object")
  @Override
  public String getSourceType() {
    return sourceType;
  }

  @JsonProperty("customer")
  @Override
  public String getCustomer() {
    return customer;
  }

  /**
   * Returns the stored Integer; callers that unbox it get no NullPointerException, because the
   * constructor rejects a null month.
   */
  @JsonProperty("exp_month")
  @Override
  public Integer getExpirationMonth() {
    return expirationMonth;
  }

  @JsonProperty("exp_year")
  @Override
  public Integer getExpirationYear() {
    return expirationYear;
  }

  @JsonProperty("fingerprint")
  @Override
  public String getFingerPrint() {
    return fingerPrint;
  }

  @JsonProperty("funding")
  @Override
  public String getFundingType() {
    return fundingType;
  }

  /**
   * JSON name last4; the value is a String, not a number, which keeps any leading zeros.
   */
  @JsonProperty("last4")
  @Override
  public String getCardLast4Numbers() {
    return cardLast4Numbers;
  }

  @JsonProperty("dynamic_last4")
  @Override
  public String getCardDynamicLast4Numbers() {
    return cardDynamicLast4Numbers;
  }

  /**
   * The card type is read and written under the JSON name brand.
   */
  @JsonProperty("brand")
  @Override
  public String getCardType() {
    return cardType;
  }

  @JsonProperty("address_city")
  @Override
  public String getAddressCity() {
    return addressCity;
  }

  @JsonProperty("address_country")
  @Override
  public String getAddressCountry() {
    return addressCountry;
  }

  @JsonProperty("address_line1")
  @Override
  public String getAddressLine1() {
    return addressLine1;
  }

  @JsonProperty("address_line1_check")
  @Override
  public String getAddressLine1Check() {
    return addressLine1Check;
  }

  @JsonProperty("address_line2")
  @Override
  public String getAddressLine2() {
    return addressLine2;
  }

  @JsonProperty("address_state")
  @Override
  public String getAddressState() {
    return addressState;
  }

  @JsonProperty("address_zip")
  @Override
  public String getAddressZip() {
    return addressZip;
  }

  @JsonProperty("address_zip_check")
  @Override
  public String getAddressZipCheck() {
    return addressZipCheck;
  }

  @JsonProperty("country")
  @Override
  public String getCountry() {
    return country;
  }

  @JsonProperty("cvc_check")
  @Override
  public String getCvcCheck() {
    return cvcCheck;
  }

  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  /**
   * Nullable, because the constructor stores recipient without a check.
   */
  @JsonProperty("recipient")
  @Nullable
  @Override
  public String getRecipient() {
    return recipient;
  }

  /**
   * Primitive result; a record built through the Builder always has this flag explicitly set,
   * since build rejects an unset flag.
   */
  @JsonProperty("deleted")
  @Override
  public boolean isDeleted() {
    return deleted;
  }

  /**
   * Nullable, because threeDSecure is stored without a check.
   */
  @JsonProperty("three_d_secure")
  @Nullable
  @Override
  public String getThreeDSecure() {
    return threeDSecure;
  }

  @JsonProperty("issuer")
  @Override
  public String getIssuer() {
    return issuer;
  }

  /**
   * Prints every field in declaration order, joined with ", "; a null recipient or threeDSecure
   * prints as "null".
   */
  @Override
  public String toString() {
    return "PaymentSource{"
        + "id=" + id
        + ", sourceType=" + sourceType
        + ", customer=" + customer
        + ", expirationMonth=" + expirationMonth
        + ", expirationYear=" + expirationYear
        + ", fingerPrint=" + fingerPrint
        + ", fundingType=" + fundingType
        + ", cardLast4Numbers=" + cardLast4Numbers
        + ", cardDynamicLast4Numbers=" + cardDynamicLast4Numbers
        + ", cardType=" + cardType
        + ", addressCity=" + addressCity
        + ", addressCountry=" + addressCountry
        + ", addressLine1=" + addressLine1
        + ", addressLine1Check=" + addressLine1Check
        + ", addressLine2=" + addressLine2
        + ", addressState=" + addressState
        + ", addressZip=" + addressZip
        + ", addressZipCheck=" + addressZipCheck
        + ", country=" + country
        + ", cvcCheck=" + cvcCheck
        + ", name=" + name
        + ", recipient=" + recipient
        + ", deleted=" + deleted
        + ", threeDSecure=" + threeDSecure
        + ", issuer=" + issuer
        + "}";
  }

  /**
   * Accepts any PaymentSource and compares it through the other object's getters, so equality
   * depends only on content, not on the concrete class.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaymentSource) {
      PaymentSource that = (PaymentSource) o;
      // Required fields are compared with equals directly; the boxed expiry fields match by value,
      // so 2030 equals 2030 even when the two Integers are different objects.
      return this.id.equals(that.getId())
          && this.sourceType.equals(that.getSourceType())
          && this.customer.equals(that.getCustomer())
          && this.expirationMonth.equals(that.getExpirationMonth())
          && this.expirationYear.equals(that.getExpirationYear())
          && this.fingerPrint.equals(that.getFingerPrint())
          && this.fundingType.equals(that.getFundingType())
          && this.cardLast4Numbers.equals(that.getCardLast4Numbers())
          && this.cardDynamicLast4Numbers.equals(that.getCardDynamicLast4Numbers())
          && this.cardType.equals(that.getCardType())
          && this.addressCity.equals(that.getAddressCity())
          && this.addressCountry.equals(that.getAddressCountry())
          && this.addressLine1.equals(that.getAddressLine1())
          && this.addressLine1Check.equals(that.getAddressLine1Check())
          && this.addressLine2.equals(that.getAddressLine2())
          && this.addressState.equals(that.getAddressState())
          && this.addressZip.equals(that.getAddressZip())
          && this.addressZipCheck.equals(that.getAddressZipCheck())
          && this.country.equals(that.getCountry())
          && this.cvcCheck.equals(that.getCvcCheck())
          && this.name.equals(that.getName())
          && (this.recipient == null ? that.getRecipient() == null : this.recipient.equals(that.getRecipient()))
          && this.deleted == that.isDeleted()
          && (this.threeDSecure == null ? that.getThreeDSecure() == null : this.threeDSecure.equals(that.getThreeDSecure()))
          && this.issuer.equals(that.getIssuer());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs the field's hash; the
    // multiply before each XOR makes the result depend on field order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= sourceType.hashCode();
    h$ *= 1000003;
    h$ ^= customer.hashCode();
    h$ *= 1000003;
    h$ ^= expirationMonth.hashCode();
    h$ *= 1000003;
    h$ ^= expirationYear.hashCode();
    h$ *= 1000003;
    h$ ^= fingerPrint.hashCode();
    h$ *= 1000003;
    h$ ^= fundingType.hashCode();
    h$ *= 1000003;
    h$ ^= cardLast4Numbers.hashCode();
    h$ *= 1000003;
    h$ ^= cardDynamicLast4Numbers.hashCode();
    h$ *= 1000003;
    h$ ^= cardType.hashCode();
    h$ *= 1000003;
    h$ ^= addressCity.hashCode();
    h$ *= 1000003;
    h$ ^= addressCountry.hashCode();
    h$ *= 1000003;
    h$ ^= addressLine1.hashCode();
    h$ *= 1000003;
    h$ ^= addressLine1Check.hashCode();
    h$ *= 1000003;
    h$ ^= addressLine2.hashCode();
    h$ *= 1000003;
    h$ ^= addressState.hashCode();
    h$ *= 1000003;
    h$ ^= addressZip.hashCode();
    h$ *= 1000003;
    h$ ^= addressZipCheck.hashCode();
    h$ *= 1000003;
    h$ ^= country.hashCode();
    h$ *= 1000003;
    h$ ^= cvcCheck.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    // A null recipient adds 0, so a record without one still hashes without throwing.
    h$ ^= (recipient == null) ? 0 : recipient.hashCode();
    h$ *= 1000003;
    // Adds 1231 for true and 1237 for false, matching Boolean.hashCode.
    h$ ^= deleted ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (threeDSecure == null) ? 0 : threeDSecure.hashCode();
    h$ *= 1000003;
    h$ ^= issuer.hashCode();
    return h$;
  }

  /**
   * Collects the 25 values in mutable fields; setters may be called in any order and more than
   * once, with the last value kept.
   */
  static final class Builder extends PaymentSource.Builder {
    private String id;
    private String sourceType;
    private String customer;
    private Integer expirationMonth;
    private Integer expirationYear;
    private String fingerPrint;
    private String fundingType;
    private String cardLast4Numbers;
    private String cardDynamicLast4Numbers;
    private String cardType;
    private String addressCity;
    private String addressCountry;
    private String addressLine1;
    private String addressLine1Check;
    private String addressLine2;
    private String addressState;
    private String addressZip;
    private String addressZipCheck;
    private String country;
    private String cvcCheck;
    private String name;
    private String recipient;
    /**
     * Boxed so that build can report an unset flag; after setDeleted(false) it is Boolean.FALSE,
     * not null.
     */
    private Boolean deleted;
    private String threeDSecure;
    private String issuer;

    Builder() {
    }

    /**
     * Like every required setter here, rejects null at once, so a required field cannot be cleared
     * after it has been set.
     */
    @Override
    public PaymentSource.Builder setId(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }

    @Override
    public PaymentSource.Builder setSourceType(String sourceType) {
      if (sourceType == null) {
        throw new NullPointerException("Null sourceType");
      }
      this.sourceType = sourceType;
      return this;
    }

    @Override
    public PaymentSource.Builder setExpirationMonth(Integer expirationMonth) {
      if (expirationMonth == null) {
        throw new NullPointerException("Null expirationMonth");
      }
      this.expirationMonth = expirationMonth;
      return this;
    }

    @Override
    public PaymentSource.Builder setExpirationYear(Integer expirationYear) {
      if (expirationYear == null) {
        throw new NullPointerException("Null expirationYear");
      }
      this.expirationYear = expirationYear;
      return this;
    }

    @Override
    public PaymentSource.Builder setCardLast4Numbers(String cardLast4Numbers) {
      if (cardLast4Numbers == null) {
        throw new NullPointerException("Null cardLast4Numbers");
      }
      this.cardLast4Numbers = cardLast4Numbers;
      return this;
    }

    @Override
    public PaymentSource.Builder setCardDynamicLast4Numbers(String cardDynamicLast4Numbers) {
      if (cardDynamicLast4Numbers == null) {
        throw new NullPointerException("Null cardDynamicLast4Numbers");
      }
      this.cardDynamicLast4Numbers = cardDynamicLast4Numbers;
      return this;
    }

    @Override
    public PaymentSource.Builder setCardType(String cardType) {
      if (cardType == null) {
        throw new NullPointerException("Null cardType");
      }
      this.cardType = cardType;
      return this;
    }

    @Override
    public PaymentSource.Builder setFingerPrint(String fingerPrint) {
      if (fingerPrint == null) {
        throw new NullPointerException("Null fingerPrint");
      }
      this.fingerPrint = fingerPrint;
      return this;
    }

    @Override
    public PaymentSource.Builder setFundingType(String fundingType) {
      if (fundingType == null) {
        throw new NullPointerException("Null fundingType");
      }
      this.fundingType = fundingType;
      return this;
    }

    @Override
    public PaymentSource.Builder setIssuer(String issuer) {
      if (issuer == null) {
        throw new NullPointerException("Null issuer");
      }
      this.issuer = issuer;
      return this;
    }

    @Override
    public PaymentSource.Builder setCustomer(String customer) {
      if (customer == null) {
        throw new NullPointerException("Null customer");
      }
      this.customer = customer;
      return this;
    }

    @Override
    public PaymentSource.Builder setCountry(String country) {
      if (country == null) {
        throw new NullPointerException("Null country");
      }
      this.country = country;
      return this;
    }

    /**
     * Accepts null, so the value can be left out or cleared.
     */
    @Override
    public PaymentSource.Builder setThreeDSecure(String threeDSecure) {
      this.threeDSecure = threeDSecure;
      return this;
    }

    /**
     * Accepts null, like setThreeDSecure; these two are the only optional fields.
     */
    @Override
    public PaymentSource.Builder setRecipient(String recipient) {
      this.recipient = recipient;
      return this;
    }

    @Override
    public PaymentSource.Builder setAddressLine1(String addressLine1) {
      if (addressLine1 == null) {
        throw new NullPointerException("Null addressLine1");
      }
      this.addressLine1 = addressLine1;
      return this;
    }

    @Override
    public PaymentSource.Builder setAddressLine1Check(String addressLine1Check) {
      if (addressLine1Check == null) {
        throw new NullPointerException("Null addressLine1Check");
      }
      this.addressLine1Check = addressLine1Check;
      return this;
    }

    @Override
    public PaymentSource.Builder setAddressCity(String addressCity) {
      if (addressCity == null) {
        throw new NullPointerException("Null addressCity");
      }
      this.addressCity = addressCity;
      return this;
    }

    @Override
    public PaymentSource.Builder setAddressCountry(String addressCountry) {
      if (addressCountry == null) {
        throw new NullPointerException("Null addressCountry");
      }
      this.addressCountry = addressCountry;
      return this;
    }

    @Override
    public PaymentSource.Builder setAddressLine2(String addressLine2) {
      if (addressLine2 == null) {
        throw new NullPointerException("Null addressLine2");
      }
      this.addressLine2 = addressLine2;
      return this;
    }

    @Override
    public PaymentSource.Builder setAddressState(String addressState) {
      if (addressState == null) {
        throw new NullPointerException("Null addressState");
      }
      this.addressState = addressState;
      return this;
    }

    @Override
    public PaymentSource.Builder setAddressZip(String addressZip) {
      if (addressZip == null) {
        throw new NullPointerException("Null addressZip");
      }
      this.addressZip = addressZip;
      return this;
    }

    @Override
    public PaymentSource.Builder setAddressZipCheck(String addressZipCheck) {
      if (addressZipCheck == null) {
        throw new NullPointerException("Null addressZipCheck");
      }
      this.addressZipCheck = addressZipCheck;
      return this;
    }

    @Override
    public PaymentSource.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }

    @Override
    public PaymentSource.Builder setCvcCheck(String cvcCheck) {
      if (cvcCheck == null) {
        throw new NullPointerException("Null cvcCheck");
      }
      this.cvcCheck = cvcCheck;
      return this;
    }

    /**
     * Autoboxing stores Boolean.TRUE or Boolean.FALSE, which marks the flag as set for build.
     */
    @Override
    public PaymentSource.Builder setDeleted(boolean deleted) {
      this.deleted = deleted;
      return this;
    }

    /**
     * Checks the 22 required object fields plus deleted, in declaration order, and only then calls
     * the constructor, whose own checks cannot fail for these fields.
     */
    @Override
    public PaymentSource build() {
      // Starts empty and grows by " name" for each unset field, so an empty result means every
      // required value is present.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.sourceType == null) {
        missing += " sourceType";
      }
      if (this.customer == null) {
        missing += " customer";
      }
      if (this.expirationMonth == null) {
        missing += " expirationMonth";
      }
      if (this.expirationYear == null) {
        missing += " expirationYear";
      }
      if (this.fingerPrint == null) {
        missing += " fingerPrint";
      }
      if (this.fundingType == null) {
        missing += " fundingType";
      }
      if (this.cardLast4Numbers == null) {
        missing += " cardLast4Numbers";
      }
      if (this.cardDynamicLast4Numbers == null) {
        missing += " cardDynamicLast4Numbers";
      }
      if (this.cardType == null) {
        missing += " cardType";
      }
      if (this.addressCity == null) {
        missing += " addressCity";
      }
      if (this.addressCountry == null) {
        missing += " addressCountry";
      }
      if (this.addressLine1 == null) {
        missing += " addressLine1";
      }
      if (this.addressLine1Check == null) {
        missing += " addressLine1Check";
      }
      if (this.addressLine2 == null) {
        missing += " addressLine2";
      }
      if (this.addressState == null) {
        missing += " addressState";
      }
      if (this.addressZip == null) {
        missing += " addressZip";
      }
      if (this.addressZipCheck == null) {
        missing += " addressZipCheck";
      }
      if (this.country == null) {
        missing += " country";
      }
      if (this.cvcCheck == null) {
        missing += " cvcCheck";
      }
      if (this.name == null) {
        missing += " name";
      }
      // An unset flag is reported as deleted; it is not defaulted to false.
      if (this.deleted == null) {
        missing += " deleted";
      }
      if (this.issuer == null) {
        missing += " issuer";
      }
      // With only id and issuer missing, the message is "Missing required properties: id issuer".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments are passed in constructor order; the boxed deleted value is unboxed here, which
      // cannot fail because the check above has rejected null.
      return new AutoValue_PaymentSource(
          this.id,
          this.sourceType,
          this.customer,
          this.expirationMonth,
          this.expirationYear,
          this.fingerPrint,
          this.fundingType,
          this.cardLast4Numbers,
          this.cardDynamicLast4Numbers,
          this.cardType,
          this.addressCity,
          this.addressCountry,
          this.addressLine1,
          this.addressLine1Check,
          this.addressLine2,
          this.addressState,
          this.addressZip,
          this.addressZipCheck,
          this.country,
          this.cvcCheck,
          this.name,
          this.recipient,
          this.deleted,
          this.threeDSecure,
          this.issuer);
    }
  }
}
