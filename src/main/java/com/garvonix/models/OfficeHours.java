package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garvonix.utils.DateUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@JsonDeserialize(builder = AutoValue_OfficeHours.Builder.class)
public abstract class OfficeHours implements Parcelable {

  public static Builder builder() {
    return new AutoValue_OfficeHours.Builder();
  }

  @JsonProperty("available")
  public abstract List<Availability> getAvailable();

  @Nullable
  @JsonProperty("timezone")
  public abstract Long getTimezone();

  public abstract Builder toBuilder();

  /**
   * The entry with the fewest days ahead of today (today's counts only until its end time), the
   * earlier one on a tie; null when there are none.
   */
  @JsonIgnore
  @Nullable
  public Availability getNextAvailability(Calendar now) {
    int today = now.get(Calendar.DAY_OF_WEEK) - 1; // Sunday = 0
    long secondsSinceMidnight = DateUtils.getSecondsSinceMidnight(now);
    Availability next = null;
    int fewestDaysAhead = Integer.MAX_VALUE;
    for (Availability availability : getAvailable()) {
      int daysAhead = (availability.getDay() - today + 7) % 7;
      if (daysAhead == 0 && secondsSinceMidnight >= availability.getEndTime()) {
        daysAhead = 7;
      }
      if (daysAhead < fewestDaysAhead) {
        fewestDaysAhead = daysAhead;
        next = availability;
      }
    }
    return next;
  }

  /**
   * True when now lies within today's entry, or when no hours are set at all; false on a day
   * without an entry.
   */
  @JsonIgnore
  public boolean inOfficeHours(Calendar now) {
    if (getAvailable().isEmpty()) {
      return true;
    }
    int today = now.get(Calendar.DAY_OF_WEEK) - 1;
    for (Availability availability : getAvailable()) {
      if (availability.getDay() == today) {
        long secondsSinceMidnight = DateUtils.getSecondsSinceMidnight(now);
        return secondsSinceMidnight >= availability.getStartTime()
            && secondsSinceMidnight <= availability.getEndTime();
      }
    }
    return false;
  }

  /** Days 1 to 5, each from 7:00 (25200 s) to 19:00 (68400 s). */
  public static OfficeHours getDefaultOfficeHours() {
    List<Availability> availabilities = new ArrayList<>();
    for (int day = 1; day < 6; day++) {
      availabilities.add(Availability.builder().setDay(day).setStartTime(25200L).setEndTime(68400L).build());
    }
    return builder().setAvailable(availabilities).build();
  }

  public abstract static class Builder implements ModelBuilder<OfficeHours> {
    @JsonProperty("available")
    public abstract Builder setAvailable(List<Availability> available);

    @JsonProperty("timezone")
    public abstract Builder setTimezone(@Nullable Long timezone);

    @Override
    public abstract OfficeHours build();
  }
}
