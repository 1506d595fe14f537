/*
 * Holds one immutable payment customer record: an id, a balance, a sources object, an optional
 * default source id, currency, description, email, an optional shipping address and a deleted
 * flag. The getters map these to JSON names, several of which differ from the field names:
 * sources, default_source and shipping. Values come from the constructor, which throws on the
 * first null required field, or from the Builder, whose build lists every unset required field,
 * deleted included, before creating AutoValue_PaymentCustomer. Equality covers all nine fields,
 * and the two optional strings are compared so that null matches only null.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_PaymentCustomer extends PaymentCustomer {

  private final String id;
  private final Integer accountBalance;
  private final PaymentSources paymentSources;
  private final String defaultPaymentSourceId;
  private final String currency;
  private final String description;
  private final String email;
  private final String shippingAddress;
  private final boolean deleted;

  /**
   * Checks follow parameter order, so a null id is reported even if email is also null.
   */
  $AutoValue_PaymentCustomer(
      String id,
      Integer accountBalance,
      PaymentSources paymentSources,
      String defaultPaymentSourceId,
      String currency,
      String description,
      String email,
      String shippingAddress,
      boolean deleted) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (accountBalance == null) {
      throw new NullPointerException("Null accountBalance");
    }
    this.accountBalance = accountBalance;
    if (paymentSources == null) {
      throw new NullPointerException("Null paymentSources");
    }
    this.paymentSources = paymentSources;
    // The default source id may be null and is stored without a check.
    this.defaultPaymentSourceId = defaultPaymentSourceId;
    if (currency == null) {
      throw new NullPointerException("Null currency");
    }
    this.currency = currency;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    // The shipping address and the deleted flag are stored without checks; only the seven object
    // fields above are required.
    this.shippingAddress = shippingAddress;
    this.deleted = deleted;
  }

  @JsonProperty("id")
  @Override
  public String getId() {
    return id;
  }

  /**
   * Boxed Integer, but never null, because both the constructor and setAccountBalance reject null.
   */
  @JsonProperty("account_balance")
  @Override
  public Integer getAccountBalance() {
    return accountBalance;
  }

  /**
   * Holds a PaymentSources object under the JSON name sources; it is required like the id.
   */
  @JsonProperty("sources")
  @Override
  public PaymentSources getPaymentSources() {
    return paymentSources;
  }

  @JsonProperty("default_source")
  @Nullable
  @Override
  public String getDefaultPaymentSourceId() {
    return defaultPaymentSourceId;
  }

  @JsonProperty("currency")
  @Override
  public String getCurrency() {
    return currency;
  }

  @JsonProperty("description")
  @Override
  public String getDescription() {
    return description;
  }

  @JsonProperty("email")
  @Override
  public String getEmail() {
    return email;
  }

  @JsonProperty("shipping")
  @Nullable
  @Override
  public String getShippingAddress() {
    return shippingAddress;
  }

  @JsonProperty("deleted")
  @Override
  public boolean isDeleted() {
    return deleted;
  }

  @Override
  public String toString() {
    return "PaymentCustomer{"
        + "id=" + id
        + ", accountBalance=" + accountBalance
        + ", paymentSources=" + paymentSources
        + ", defaultPaymentSourceId=" + defaultPaymentSourceId
        + ", currency=" + currency
        + ", description=" + description
        + ", email=" + email
        + ", shippingAddress=" + shippingAddress
        + ", deleted=" + deleted
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaymentCustomer) {
      PaymentCustomer that = (PaymentCustomer) o;
      // accountBalance is compared with equals, so 100 matches 100 by value; == on boxed Integers
      // could fail for values outside the small cached range.
      return this.id.equals(that.getId())
          && this.accountBalance.equals(that.getAccountBalance())
          && this.paymentSources.equals(that.getPaymentSources())
          && (this.defaultPaymentSourceId == null ? that.getDefaultPaymentSourceId() == null : this.defaultPaymentSourceId.equals(that.getDefaultPaymentSourceId()))
          && this.currency.equals(that.getCurrency())
          && this.description.equals(that.getDescription())
          && this.email.equals(that.getEmail())
          && (this.shippingAddress == null ? that.getShippingAddress() == null : this.shippingAddress.equals(that.getShippingAddress()))
          && this.deleted == that.isDeleted();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= accountBalance.hashCode();
    h$ *= 1000003;
    h$ ^= paymentSources.hashCode();
    h$ *= 1000003;
    h$ ^= (defaultPaymentSourceId == null) ? 0 : defaultPaymentSourceId.hashCode();
    h$ *= 1000003;
    h$ ^= currency.hashCode();
    h$ *= 1000003;
    h$ ^= description.hashCode();
    h$ *= 1000003;
    h$ ^= email.hashCode();
    h$ *= 1000003;
    h$ ^= (shippingAddress == null) ? 0 : shippingAddress.hashCode();
    h$ *= 1000003;
    // A boolean field adds 1231 for true and 1237 for false, the same values Boolean.hashCode
    // returns, so a deleted and a live customer with the same other fields still get different
    // hashes.
    h$ ^= deleted ? 1231 : 1237;
    return h$;
  }

  /**
   * Setters for the seven required object fields reject null, while the two optional setters
   * accept it; build checks completeness.
   */
  static final class Builder extends PaymentCustomer.Builder {
    private String id;
    private Integer accountBalance;
    private PaymentSources paymentSources;
    private String defaultPaymentSourceId;
    private String currency;
    private String description;
    private String email;
    private String shippingAddress;
    /**
     * Boxed so that build can tell that the flag was never set (null) apart from an explicit
     * false.
     */
    private Boolean deleted;

    Builder() {
    }

    @Override
    public PaymentCustomer.Builder setId(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }

    @Override
    public PaymentCustomer.Builder setCurrency(String currency) {
      if (currency == null) {
        throw new NullPointerException("Null currency");
      }
      this.currency = currency;
      return this;
    }

    @Override
    public PaymentCustomer.Builder setAccountBalance(Integer accountBalance) {
      if (accountBalance == null) {
        throw new NullPointerException("Null accountBalance");
      }
      this.accountBalance = accountBalance;
      return this;
    }

    @Override
    public PaymentCustomer.Builder setDescription(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }

    @Override
    public PaymentCustomer.Builder setEmail(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }

    /**
     * Accepts null, so a caller can leave the default source empty or clear it.
     */
    @Override
    public PaymentCustomer.Builder setDefaultPaymentSourceId(String defaultPaymentSourceId) {
      this.defaultPaymentSourceId = defaultPaymentSourceId;
      return this;
    }

    @Override
    public PaymentCustomer.Builder setShippingAddress(String shippingAddress) {
      this.shippingAddress = shippingAddress;
      return this;
    }

    @Override
    public PaymentCustomer.Builder setPaymentSources(PaymentSources paymentSources) {
      if (paymentSources == null) {
        throw new NullPointerException("Null paymentSources");
      }
      this.paymentSources = paymentSources;
      return this;
    }

    /**
     * The primitive argument is boxed on assignment, so after any call, true or false, the field
     * counts as set.
     */
    @Override
    public PaymentCustomer.Builder setDeleted(boolean deleted) {
      this.deleted = deleted;
      return this;
    }

    @Override
    public PaymentCustomer build() {
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.accountBalance == null) {
        missing += " accountBalance";
      }
      if (this.paymentSources == null) {
        missing += " paymentSources";
      }
      if (this.currency == null) {
        missing += " currency";
      }
      if (this.description == null) {
        missing += " description";
      }
      if (this.email == null) {
        missing += " email";
      }
      // Checks the flag like the other required fields; a builder that never calls setDeleted
      // fails here, not with a default of false.
      if (this.deleted == null) {
        missing += " deleted";
      }
      // With only id and email set, the message is "Missing required properties: accountBalance
      // paymentSources currency description deleted".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PaymentCustomer(
          this.id,
          this.accountBalance,
          this.paymentSources,
          this.defaultPaymentSourceId,
          this.currency,
          this.description,
          this.email,
          this.shippingAddress,
          this.deleted);
    }
  }
}
