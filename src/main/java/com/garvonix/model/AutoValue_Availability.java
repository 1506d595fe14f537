/*
 * Immutable time window for one day, holding a day number with start and end times, which Jackson
 * reads under "day", "start_time" and "end_time". The builder keeps each value in a boxed field so
 * that null means "never set". build refuses to create an instance until all three values are
 * given, although any primitive value, including 0, is accepted. Equality compares the three
 * numbers directly.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Availability extends Availability {

  private final int day;
  private final long endTime;
  private final long startTime;

  private AutoValue_Availability(
      int day,
      long endTime,
      long startTime) {
    this.day = day;
    this.endTime = endTime;
    this.startTime = startTime;
  }

  @JsonProperty("day")
  @Override
  public int getDay() {
    return day;
  }

  @JsonProperty("end_time")
  @Override
  public long getEndTime() {
    return endTime;
  }

  @JsonProperty("start_time")
  @Override
  public long getStartTime() {
    return startTime;
  }

  @Override
  public String toString() {
    return "Availability{"
        + "day=" + day + ", "
        + "endTime=" + endTime + ", "
        + "startTime=" + startTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Availability) {
      Availability that = (Availability) o;
      return this.day == that.getDay()
          && this.endTime == that.getEndTime()
          && this.startTime == that.getStartTime();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= day;
    h$ *= 1000003;
    // Folds the 64-bit time into 32 bits by XOR-ing its high half into its low half. For 2^32 + 7,
    // the high half is 1 and the low half is 7, which gives 6.
    h$ ^= (int) ((endTime >>> 32) ^ endTime);
    h$ *= 1000003;
    h$ ^= (int) ((startTime >>> 32) ^ startTime);
    return h$;
  }

  static final class Builder extends Availability.Builder {
    /**
     * Boxed so that null marks an unset value; a day of 0 still counts as set.
     */
    private Integer day;
    private Long endTime;
    private Long startTime;

    Builder() {
    }

    @Override
    public Availability.Builder setDay(int day) {
      this.day = day;
      return this;
    }

    @Override
    public Availability.Builder setEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public Availability.Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    @Override
    public Availability build() {
      // All three values are required. A builder given only the day fails with "Missing required
      // properties: endTime startTime".
      String missing = "";
      if (this.day == null) {
        missing += " day";
      }
      if (this.endTime == null) {
        missing += " endTime";
      }
      if (this.startTime == null) {
        missing += " startTime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Availability(
          this.day,
          this.endTime,
          this.startTime);
    }
  }

}
