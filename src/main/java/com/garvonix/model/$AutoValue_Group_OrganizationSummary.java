/*
 * Holds an organization's id, name, type and paid flag as an immutable value. Name and type may
 * not be null. Each getter carries a Jackson JsonProperty name for serialization. equals and
 * hashCode cover all four fields and accept any Group.OrganizationSummary through its getters. The
 * nested Builder stores primitives in boxed fields so it can tell unset from zero or false. Its
 * build lists every property that was never set.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Group_OrganizationSummary extends Group.OrganizationSummary {

  private final long id;
  private final String name;
  private final String type;
  private final boolean paid;

  /**
   * id and paid are primitives and cannot be null; only name and type are checked, and name is
   * checked first.
   */
  $AutoValue_Group_OrganizationSummary(
      long id,
      String name,
      String type,
      boolean paid) {
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.paid = paid;
  }

  /**
   * The JSON key names are given explicitly on each getter, so renaming a getter does not change
   * the serialized form.
   */
  @JsonProperty("id")
  @Override
  public long getId() {
    return id;
  }

  @JsonProperty("name")
  @NonNull
  @Override
  public String getName() {
    return name;
  }

  @JsonProperty("type")
  @NonNull
  @Override
  public String getType() {
    return type;
  }

  @JsonProperty("paid")
  @Override
  public boolean isPaid() {
    return paid;
  }

  @Override
  public String toString() {
    return "OrganizationSummary{"
        + "id=" + id
        + ", name=" + name
        + ", type=" + type
        + ", paid=" + paid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Group.OrganizationSummary) {
      Group.OrganizationSummary that = (Group.OrganizationSummary) o;
      // Compares primitives with == and strings with equals; the getters on the other object are
      // used, so another Group.OrganizationSummary implementation can compare equal.
      return this.id == that.getId()
          && this.name.equals(that.getName())
          && this.type.equals(that.getType())
          && this.paid == that.isPaid();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    h$ ^= paid ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends Group.OrganizationSummary.Builder {
    /**
     * Boxed types let build detect an unset id or paid; a primitive would default to 0 or false
     * and pass silently.
     */
    private Long id;
    private String name;
    private String type;
    private Boolean paid;

    Builder() {
    }

    @Override
    public Group.OrganizationSummary.Builder setId(long id) {
      this.id = id;
      return this;
    }

    @Override
    public Group.OrganizationSummary.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }

    @Override
    public Group.OrganizationSummary build() {
      // Checks all four properties. For example, a builder given only setId fails with a message
      // ending in " name type paid".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.paid == null) {
        missing += " paid";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Group_OrganizationSummary(
          this.id,
          this.name,
          this.type,
          this.paid);
    }

    /**
     * Setter order does not matter; each one only stores its value and returns the same builder
     * for chaining.
     */
    @Override
    public Group.OrganizationSummary.Builder setPaid(boolean paid) {
      this.paid = paid;
      return this;
    }

    @Override
    public Group.OrganizationSummary.Builder setType(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
  }
}
