/*
 * Holds an immutable value made of a required list of Availability entries and an optional Long
 * timezone, as the concrete base for OfficeHours. The nested Builder gathers the two values, and
 * build succeeds only once the list is set. toBuilder seeds a Builder from an existing instance so
 * one value can be changed. The list reference is stored and returned as given, so callers share
 * it with the value.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;
import java.util.List;

abstract class $AutoValue_OfficeHours extends OfficeHours {

  private final List<Availability> available;
  private final Long timezone;

  $AutoValue_OfficeHours(
      List<Availability> available,
      @Nullable Long timezone) {
    if (available == null) {
      throw new NullPointerException("Null available");
    }
    this.available = available;
    // timezone may stay null, and equals and hashCode treat null as a value of its own rather than
    // failing on it.
    this.timezone = timezone;
  }

  @Override
  public List<Availability> getAvailable() {
    return available;
  }

  @Nullable
  @Override
  public Long getTimezone() {
    return timezone;
  }

  @Override
  public String toString() {
    return "OfficeHours{"
        + "available=" + available
        + ", timezone=" + timezone
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OfficeHours) {
      OfficeHours that = (OfficeHours) o;
      return (this.available.equals(that.getAvailable()))
          && (((this.timezone == null) ? (that.getTimezone() == null) : this.timezone.equals(that.getTimezone())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.available.hashCode();
    h$ *= 1000003;
    // A null timezone contributes 0 after the multiply, so null and a Long whose hash is 0 give
    // the same hash here, though equals still tells them apart.
    h$ ^= (this.timezone == null) ? 0 : this.timezone.hashCode();
    return h$;
  }

  @Override
  public OfficeHours.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends OfficeHours.Builder {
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
      if (available == null) {
        throw new NullPointerException("Null available");
      }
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
      // Only available is required, so leaving timezone unset builds a value with a null timezone.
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
