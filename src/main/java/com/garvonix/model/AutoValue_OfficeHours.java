/*
 * Holds a list of Availability entries plus an optional Long timezone as an immutable value, and
 * Jackson writes both under their own names. The nested Builder requires only the list; a timezone
 * left unset stays null. Equality and hashing treat a null timezone as a distinct, valid value.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_OfficeHours extends OfficeHours {

  private final List<Availability> available;
  private final Long timezone;

  private AutoValue_OfficeHours(
      List<Availability> available,
      @Nullable Long timezone) {
    this.available = available;
    this.timezone = timezone;
  }

  @Override
  @JsonProperty("available")
  @NonNull
  public List<Availability> getAvailable() {
    return available;
  }

  @Override
  @JsonProperty("timezone")
  @Nullable
  public Long getTimezone() {
    return timezone;
  }

  @Override
  public String toString() {
    return "OfficeHours{"
        + "available=" + available + ", "
        + "timezone=" + timezone
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OfficeHours) {
      OfficeHours that = (OfficeHours) o;
      // The list is compared with equals directly, since build rejects a null list. The timezone
      // is compared null-aware, so two instances that both lack a timezone are equal.
      return (this.available.equals(that.getAvailable()))
           && ((this.timezone == null) ? (that.getTimezone() == null) : this.timezone.equals(that.getTimezone()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= available.hashCode();
    h *= 1000003;
    // A null timezone contributes 0 to the XOR, so after the final multiply it leaves the hash
    // unchanged.
    h ^= (timezone == null) ? 0 : timezone.hashCode();
    return h;
  }

  static final class Builder extends OfficeHours.Builder {
    private List<Availability> available;
    private Long timezone;
    Builder() {
    }
    Builder(OfficeHours source) {
      this.available = source.getAvailable();
      this.timezone = source.getTimezone();
    }
    @Override
    public OfficeHours.Builder setAvailable(List<Availability> available) {
      this.available = available;
      return this;
    }
    @Override
    public OfficeHours.Builder setTimezone(@Nullable Long timezone) {
      this.timezone = timezone;
      return this;
    }
    @Override
    public OfficeHours build() {
      // Only available is checked, so an empty list is accepted. For example, new
      // Builder().setAvailable(emptyList).build() succeeds with a null timezone.
      String missing = "";
      if (this.available == null) {
        missing += " available";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_OfficeHours(
          this.available,
          this.timezone);
    }
  }

}
