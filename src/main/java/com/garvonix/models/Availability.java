/*
 * Immutable office-hours value that Jackson builds through the AutoValue-generated builder named
 * in @JsonDeserialize. Each builder setter is bound to one JSON key (day, start_time, end_time),
 * and build() then returns the finished value.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;

/**
 * One span of office hours: a day of the week and start and end times.
 */
@JsonDeserialize(builder = AutoValue_Availability.Builder.class)
public abstract class Availability implements Serializable {

  public static Builder builder() {
    return new AutoValue_Availability.Builder();
  }

  public abstract int getDay();

  public abstract long getStartTime();

  public abstract long getEndTime();

  public abstract static class Builder implements ModelBuilder<Availability> {
    @JsonProperty("day")
    public abstract Builder setDay(int day);

    @JsonProperty("start_time")
    public abstract Builder setStartTime(long startTime);

    @JsonProperty("end_time")
    public abstract Builder setEndTime(long endTime);

    @Override
    public abstract Availability build();
  }
}
