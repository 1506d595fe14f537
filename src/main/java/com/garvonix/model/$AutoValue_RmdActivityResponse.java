/*
 * Holds an immutable response to an activity, with five required fields, a primitive paid flag and
 * three optional strings. Jackson property names are taken from the getter annotations. Equality
 * and hashing cover all nine fields. A Builder collects the values, and its autoBuild reports
 * every missing required field at once before constructing the concrete subclass. The required
 * strings and the date are checked for null in both the constructor and the setters, so a built
 * response never holds null in those fields.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Date;

abstract class $AutoValue_RmdActivityResponse extends RmdActivityResponse {

  private final String uuid;
  private final String paymentRequestId;
  private final Date createdAt;
  private final String userUuid;
  private final String attendance;
  private final String address;
  private final String name;
  /**
   * This is a primitive, so it always has a value once built; the builder tracks whether it was
   * set separately.
   */
  private final boolean paid;
  private final String note;

  $AutoValue_RmdActivityResponse(
      String uuid,
      String paymentRequestId,
      Date createdAt,
      String userUuid,
      String attendance,
      String address,
      String name,
      boolean paid,
      String note) {
    // The five required values are checked in declaration order, so the first null among them
    // decides the NullPointerException message. address, name and note are allowed to be null.
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (paymentRequestId == null) {
      throw new NullPointerException("Null paymentRequestId");
    }
    this.paymentRequestId = paymentRequestId;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    if (userUuid == null) {
      throw new NullPointerException("Null userUuid");
    }
    this.userUuid = userUuid;
    if (attendance == null) {
      throw new NullPointerException("Null attendance");
    }
    this.attendance = attendance;
    this.address = address;
    this.name = name;
    this.paid = paid;
    this.note = note;
  }

  @JsonProperty("uuid")
  @Override
  public String getUuid() {
    return uuid;
  }

  /**
   * Maps to the JSON key "payment_req_uuid", even though the property is named paymentRequestId.
   */
  @JsonProperty("payment_req_uuid")
  @Override
  public String getPaymentRequestId() {
    return paymentRequestId;
  }

  @JsonProperty("created_at")
  @Override
  public Date getCreatedAt() {
    return createdAt;
  }

  @JsonProperty("user_uuid")
  @Override
  public String getUserUuid() {
    return userUuid;
  }

  @JsonProperty("attendance")
  @Override
  public String getAttendance() {
    return attendance;
  }

  @Nullable
  @JsonProperty("address")
  @Override
  public String getAddress() {
    return address;
  }

  @Nullable
  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  @JsonProperty("paid")
  @Override
  public boolean isPaid() {
    return paid;
  }

  @Nullable
  @JsonProperty("note")
  @Override
  public String getNote() {
    return note;
  }

  @Override
  public String toString() {
    return "RmdActivityResponse{"
        + "uuid=" + uuid
        + ", paymentRequestId=" + paymentRequestId
        + ", createdAt=" + createdAt
        + ", userUuid=" + userUuid
        + ", attendance=" + attendance
        + ", address=" + address
        + ", name=" + name
        + ", paid=" + paid
        + ", note=" + note
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RmdActivityResponse) {
      RmdActivityResponse that = (RmdActivityResponse) o;
      // The required fields are compared directly because they cannot be null. The optional ones
      // fall back to a null check, and paid is compared as a primitive.
      return this.uuid.equals(that.getUuid())
          && this.paymentRequestId.equals(that.getPaymentRequestId())
          && this.createdAt.equals(that.getCreatedAt())
          && this.userUuid.equals(that.getUserUuid())
          && this.attendance.equals(that.getAttendance())
          && (this.address == null ? that.getAddress() == null : this.address.equals(that.getAddress()))
          && (this.name == null ? that.getName() == null : this.name.equals(that.getName()))
          && this.paid == that.isPaid()
          && (this.note == null ? that.getNote() == null : this.note.equals(that.getNote()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    h$ *= 1000003;
    h$ ^= paymentRequestId.hashCode();
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= userUuid.hashCode();
    h$ *= 1000003;
    h$ ^= attendance.hashCode();
    h$ *= 1000003;
    h$ ^= (address == null) ? 0 : address.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    // Uses 1231 for true and 1237 for false, the same values Boolean.hashCode returns, so the flag
    // changes the hash like any other field.
    h$ ^= paid ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (note == null) ? 0 : note.hashCode();
    return h$;
  }

  static final class Builder extends RmdActivityResponse.Builder {
    private String uuid;
    private String paymentRequestId;
    private Date createdAt;
    private String userUuid;
    private String attendance;
    private String address;
    private String name;
    /**
     * Boxed Boolean so that autoBuild can tell an unset flag (null) from an explicit false.
     */
    private Boolean paid;
    private String note;

    Builder() {
    }

    @Override
    public RmdActivityResponse.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }

    @Override
    public RmdActivityResponse.Builder setPaymentRequestId(String paymentRequestId) {
      if (paymentRequestId == null) {
        throw new NullPointerException("Null paymentRequestId");
      }
      this.paymentRequestId = paymentRequestId;
      return this;
    }

    @Override
    public RmdActivityResponse.Builder setUserUuid(String userUuid) {
      if (userUuid == null) {
        throw new NullPointerException("Null userUuid");
      }
      this.userUuid = userUuid;
      return this;
    }

    @Override
    public RmdActivityResponse.Builder setAttendance(String attendance) {
      if (attendance == null) {
        throw new NullPointerException("Null attendance");
      }
      this.attendance = attendance;
      return this;
    }

    @Override
    public RmdActivityResponse.Builder setPaid(boolean paid) {
      // Autoboxing turns the primitive into a Boolean, which marks the flag as set even when it is
      // false.
      this.paid = paid;
      return this;
    }

    @Override
    public RmdActivityResponse.Builder setAddress(String address) {
      this.address = address;
      return this;
    }

    @Override
    public RmdActivityResponse.Builder setName(String name) {
      this.name = name;
      return this;
    }

    @Override
    public RmdActivityResponse.Builder setNote(String note) {
      this.note = note;
      return this;
    }

    @Override
    public RmdActivityResponse.Builder setCreatedAt(Date createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }

    /**
     * Checks uuid, paymentRequestId, createdAt, userUuid, attendance and paid, and lists every one
     * that is missing. For example, a builder with only uuid and paid set throws "Missing required
     * properties: paymentRequestId createdAt userUuid attendance".
     */
    @Override
    public RmdActivityResponse autoBuild() {
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.paymentRequestId == null) {
        missing += " paymentRequestId";
      }
      if (this.createdAt == null) {
        missing += " createdAt";
      }
      if (this.userUuid == null) {
        missing += " userUuid";
      }
      if (this.attendance == null) {
        missing += " attendance";
      }
      if (this.paid == null) {
        missing += " paid";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes this.paid into the primitive constructor parameter, which is only reached after
      // the check above has ruled out null.
      return new AutoValue_RmdActivityResponse(
          this.uuid,
          this.paymentRequestId,
          this.createdAt,
          this.userUuid,
          this.attendance,
          this.address,
          this.name,
          this.paid,
          this.note);
    }
  }
}
