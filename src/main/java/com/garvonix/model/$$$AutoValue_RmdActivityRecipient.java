/*
 * Holds one recipient entry of an activity as an immutable value: a uuid, a creation time, an
 * activity uuid, an attendance string, a paid flag and a user summary. Jackson maps each getter to
 * a fixed JSON key. The constructor rejects null for every reference property, so all six values
 * are always present. equals and hashCode cover all six values. The nested Builder gathers values
 * in nullable fields, and autoBuild checks that each one was supplied before it constructs
 * AutoValue_RmdActivityRecipient from them.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Date;

abstract class $$$AutoValue_RmdActivityRecipient extends RmdActivityRecipient {

  private final String uuid;
  private final Date createdAt;
  private final String rmdActivityUuid;
  private final String attendance;
  /**
   * This is a primitive, so false is a real value and needs no null check. The Builder tracks it
   * as a Boolean so it can tell "unset" from false.
   */
  private final boolean paid;
  private final RelatedUserSummary user;

  /**
   * The checks run in parameter order and stop at the first null. If uuid and user are both null,
   * only "Null uuid" is reported. paid is stored without any check.
   */
  $$$AutoValue_RmdActivityRecipient(
      String uuid,
      Date createdAt,
      String rmdActivityUuid,
      String attendance,
      boolean paid,
      RelatedUserSummary user) {
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    if (rmdActivityUuid == null) {
      throw new NullPointerException("Null rmdActivityUuid");
    }
    this.rmdActivityUuid = rmdActivityUuid;
    if (attendance == null) {
      throw new NullPointerException("Null attendance");
    }
    this.attendance = attendance;
    this.paid = paid;
    if (user == null) {
      throw new NullPointerException("Null user");
    }
    this.user = user;
  }

  @JsonProperty("uuid")
  @Override
  public String getUuid() {
    return uuid;
  }

  @JsonProperty("created_at")
  @Override
  public Date getCreatedAt() {
    return createdAt;
  }

  /**
   * Serialized under the key "activity_uuid" rather than the Java property name rmdActivityUuid.
   */
  @JsonProperty("activity_uuid")
  @Override
  public String getRmdActivityUuid() {
    return rmdActivityUuid;
  }

  @JsonProperty("attendance")
  @Override
  public String getAttendance() {
    return attendance;
  }

  @JsonProperty("paid")
  @Override
  public boolean isPaid() {
    return paid;
  }

  @JsonProperty("user")
  @Override
  public RelatedUserSummary getUser() {
    return user;
  }

  @Override
  public String toString() {
    return "RmdActivityRecipient{"
        + "uuid=" + uuid
        + ", createdAt=" + createdAt
        + ", rmdActivityUuid=" + rmdActivityUuid
        + ", attendance=" + attendance
        + ", paid=" + paid
        + ", user=" + user
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches on the abstract RmdActivityRecipient type and reads the other side through its
    // getters. Any implementation holding equal values is therefore equal to this one, not only
    // instances of this class.
    if (o instanceof RmdActivityRecipient) {
      RmdActivityRecipient that = (RmdActivityRecipient) o;
      return this.uuid.equals(that.getUuid())
          && this.createdAt.equals(that.getCreatedAt())
          && this.rmdActivityUuid.equals(that.getRmdActivityUuid())
          && this.attendance.equals(that.getAttendance())
          && this.paid == that.isPaid()
          && this.user.equals(that.getUser());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each property in declaration order multiplies by 1000003 and XORs in
    // that property's hash. Int overflow simply wraps. paid contributes 1231 for true and 1237 for
    // false, the same values Boolean.hashCode uses.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= rmdActivityUuid.hashCode();
    h$ *= 1000003;
    h$ ^= attendance.hashCode();
    h$ *= 1000003;
    h$ ^= paid ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= user.hashCode();
    return h$;
  }

  static final class Builder extends RmdActivityRecipient.Builder {
    private String uuid;
    private Date createdAt;
    private String rmdActivityUuid;
    private String attendance;
    /**
     * Boxed so that null means setPaid was never called. After setPaid(false) it holds
     * Boolean.FALSE, which counts as set.
     */
    private Boolean paid;
    private RelatedUserSummary user;

    Builder() {
    }

    @Override
    public RmdActivityRecipient.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }

    @Override
    public RmdActivityRecipient.Builder setUser(RelatedUserSummary user) {
      if (user == null) {
        throw new NullPointerException("Null user");
      }
      this.user = user;
      return this;
    }

    @Override
    public RmdActivityRecipient.Builder setRmdActivityUuid(String rmdActivityUuid) {
      if (rmdActivityUuid == null) {
        throw new NullPointerException("Null rmdActivityUuid");
      }
      this.rmdActivityUuid = rmdActivityUuid;
      return this;
    }

    @Override
    public RmdActivityRecipient.Builder setAttendance(String attendance) {
      if (attendance == null) {
        throw new NullPointerException("Null attendance");
      }
      this.attendance = attendance;
      return this;
    }

    @Override
    public RmdActivityRecipient.Builder setPaid(boolean paid) {
      this.paid = paid;
      return this;
    }

    @Override
    public RmdActivityRecipient.Builder setCreatedAt(Date createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }

    @Override
    public RmdActivityRecipient autoBuild() {
      // Collects the name of every unset property so that one exception reports all of them. For
      // example, after only setUuid and setPaid(false), the message is "Missing required
      // properties: createdAt rmdActivityUuid attendance user".
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.createdAt == null) {
        missing += " createdAt";
      }
      if (this.rmdActivityUuid == null) {
        missing += " rmdActivityUuid";
      }
      if (this.attendance == null) {
        missing += " attendance";
      }
      if (this.paid == null) {
        missing += " paid";
      }
      if (this.user == null) {
        missing += " user";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // paid is unboxed here. The check above has already confirmed it is non-null.
      return new AutoValue_RmdActivityRecipient(
          this.uuid,
          this.createdAt,
          this.rmdActivityUuid,
          this.attendance,
          this.paid,
          this.user);
    }
  }
}
