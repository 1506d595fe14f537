/*
 * Holds one transaction of an activity as an immutable value: a uuid, a type string, a creation
 * time, an integer amount, a payer summary and an activity uuid. Each getter carries a Jackson
 * JSON key. The constructor refuses null for every reference property, so no getter returns null.
 * equals and hashCode compare all six values. The nested Builder accepts values in any order, with
 * a later call replacing an earlier one, until autoBuild confirms none is missing and constructs
 * AutoValue_RmdActivityTransaction.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Date;

abstract class $$$AutoValue_RmdActivityTransaction extends RmdActivityTransaction {

  private final String uuid;
  private final String type;
  private final Date createdAt;
  /**
   * A plain int with no range check, so zero and negative amounts are accepted.
   */
  private final int amount;
  private final RelatedUserSummary payer;
  private final String rmdActivityUuid;

  $$$AutoValue_RmdActivityTransaction(
      String uuid,
      String type,
      Date createdAt,
      int amount,
      RelatedUserSummary payer,
      String rmdActivityUuid) {
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    this.amount = amount;
    if (payer == null) {
      throw new NullPointerException("Null payer");
    }
    this.payer = payer;
    if (rmdActivityUuid == null) {
      throw new NullPointerException("Null rmdActivityUuid");
    }
    this.rmdActivityUuid = rmdActivityUuid;
  }

  @JsonProperty("uuid")
  @Override
  public String getUuid() {
    return uuid;
  }

  @JsonProperty("type")
  @Override
  public String getType() {
    return type;
  }

  @JsonProperty("created_at")
  @Override
  public Date getCreatedAt() {
    return createdAt;
  }

  @JsonProperty("amount")
  @Override
  public int getAmount() {
    return amount;
  }

  @JsonProperty("payer")
  @Override
  public RelatedUserSummary getPayer() {
    return payer;
  }

  /**
   * Serialized under "activity_uuid", the same key RmdActivityRecipient uses for its activity
   * reference.
   */
  @JsonProperty("activity_uuid")
  @Override
  public String getRmdActivityUuid() {
    return rmdActivityUuid;
  }

  @Override
  public String toString() {
    return "RmdActivityTransaction{"
        + "uuid=" + uuid
        + ", type=" + type
        + ", createdAt=" + createdAt
        + ", amount=" + amount
        + ", payer=" + payer
        + ", rmdActivityUuid=" + rmdActivityUuid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RmdActivityTransaction and reads it through its getters. amount is compared with
    // ==; the other properties are compared with equals.
    if (o instanceof RmdActivityTransaction) {
      RmdActivityTransaction that = (RmdActivityTransaction) o;
      return this.uuid.equals(that.getUuid())
          && this.type.equals(that.getType())
          && this.createdAt.equals(that.getCreatedAt())
          && this.amount == that.getAmount()
          && this.payer.equals(that.getPayer())
          && this.rmdActivityUuid.equals(that.getRmdActivityUuid());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each property in declaration order: multiply by 1000003, then XOR in the property's
    // hash. amount is XORed in directly, so an amount of 5 contributes 5 at its step.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= amount;
    h$ *= 1000003;
    h$ ^= payer.hashCode();
    h$ *= 1000003;
    h$ ^= rmdActivityUuid.hashCode();
    return h$;
  }

  static final class Builder extends RmdActivityTransaction.Builder {
    private String uuid;
    private String type;
    private Date createdAt;
    /**
     * Boxed so that null marks an amount that was never set. setAmount(0) stores 0, which
     * satisfies autoBuild.
     */
    private Integer amount;
    private RelatedUserSummary payer;
    private String rmdActivityUuid;

    Builder() {
    }

    @Override
    public RmdActivityTransaction.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }

    @Override
    public RmdActivityTransaction.Builder setRmdActivityUuid(String rmdActivityUuid) {
      if (rmdActivityUuid == null) {
        throw new NullPointerException("Null rmdActivityUuid");
      }
      this.rmdActivityUuid = rmdActivityUuid;
      return this;
    }

    @Override
    public RmdActivityTransaction.Builder setPayer(RelatedUserSummary payer) {
      if (payer == null) {
        throw new NullPointerException("Null payer");
      }
      this.payer = payer;
      return this;
    }

    @Override
    public RmdActivityTransaction.Builder setAmount(int amount) {
      // The parameter is a primitive int, so no null check is needed; it is autoboxed when stored.
      this.amount = amount;
      return this;
    }

    @Override
    public RmdActivityTransaction.Builder setType(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }

    @Override
    public RmdActivityTransaction.Builder setCreatedAt(Date createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }

    @Override
    public RmdActivityTransaction autoBuild() {
      // Builds a space-separated list of all unset properties before throwing. For example, a
      // builder given everything except type and payer fails with "Missing required properties:
      // type payer".
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.createdAt == null) {
        missing += " createdAt";
      }
      if (this.amount == null) {
        missing += " amount";
      }
      if (this.payer == null) {
        missing += " payer";
      }
      if (this.rmdActivityUuid == null) {
        missing += " rmdActivityUuid";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // amount is unboxed here, which cannot fail because the missing check has already confirmed
      // it is set.
      return new AutoValue_RmdActivityTransaction(
          this.uuid,
          this.type,
          this.createdAt,
          this.amount,
          this.payer,
          this.rmdActivityUuid);
    }
  }
}
