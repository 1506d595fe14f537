/*
 * Represents one availability window as a day number plus start and end times, read and written
 * through the JSON keys day, start_time and end_time. Instances are immutable and come only from
 * the nested Builder, which requires all three values before building. The builder keeps boxed
 * fields so it can tell an unset value apart from a real zero.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Availability extends Availability {

  private final int day;
  private final long startTime;
  private final long endTime;

  private AutoValue_Availability(
      int day,
      long startTime,
      long endTime) {
    this.day = day;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @JsonProperty("day")
  @Override
  public int getDay() {
    return day;
  }

  @JsonProperty("start_time")
  @Override
  public long getStartTime() {
    return startTime;
  }

  @JsonProperty("end_time")
  @Override
  public long getEndTime() {
    return endTime;
  }

  @Override
  public String toString() {
    return "Availability{"
        + "day=" + day + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Availability) {
      Availability that = (Availability) o;
      // Primitive fields compare with ==, so no null handling is needed here.
      return this.day == that.getDay()
          && this.startTime == that.getStartTime()
          && this.endTime == that.getEndTime();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= day;
    h$ *= 1000003;
    // Folds the 64-bit time into the int hash: the high half is XORed onto the low half, and the
    // compound assignment keeps only the low 32 bits; for example 0x1_00000005 becomes
    // 0x1_00000004 and contributes 4.
    h$ ^= (startTime >>> 32) ^ startTime;
    h$ *= 1000003;
    h$ ^= (endTime >>> 32) ^ endTime;
    return h$;
  }

  public static final class Builder extends Availability.Builder {
    /**
     * Boxed so null means never set; setDay(0) stores a real 0 that passes the check in build.
     */
    private Integer day;
    private Long startTime;
    private Long endTime;
    public Builder() {
    }
    public Builder(Availability source) {
      this.day = source.getDay();
      this.startTime = source.getStartTime();
      this.endTime = source.getEndTime();
    }
    @Override
    public Availability.Builder setDay(int day) {
      this.day = day;
      return this;
    }
    @Override
    public Availability.Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }
    @Override
    public Availability.Builder setEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }
    @Override
    public Availability build() {
      // If only setDay was called, the thrown message reads "Missing required properties:
      // startTime endTime".
      String missing = "";
      if (this.day == null) {
        missing += " day";
      }
      if (this.startTime == null) {
        missing += " startTime";
      }
      if (this.endTime == null) {
        missing += " endTime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Availability(
          this.day,
          this.startTime,
          this.endTime);
    }
  }

}
