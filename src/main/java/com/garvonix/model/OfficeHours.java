/*
 * Weekly office hours: a list of per-day availability windows and an optional timezone value.
 * getNextAvailability and inOfficeHours both turn a Calendar into a day index with Sunday as 0 and
 * into seconds since midnight. They then compare these with each Availability's day, start and
 * end.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;
import com.garvonix.network.graphql.GraphQLField;
import com.garvonix.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@AutoValue @JsonDeserialize(builder = AutoValue_OfficeHours.Builder.class)
public abstract class OfficeHours implements Serializable {
  @NonNull  @JsonProperty("available")  public abstract List<Availability> getAvailable();
  @Nullable @JsonProperty("timezone")   public abstract Long getTimezone();

  @JsonIgnore
  @Nullable
  public Availability getNextAvailability (final Calendar now) {
    // Returns null only when the list is empty. Otherwise it returns the entry the fewest days
    // ahead, and the earlier entry wins a tie.
    Availability nextAvailable = null;
    if(this.getAvailable().size() > 0) {
      // dayOfWeek is a number 1 - 7 with Sunday = 1
      int today = now.get(Calendar.DAY_OF_WEEK) - 1;
      // Neither method reads getTimezone; the Calendar passed in alone decides the day and the
      // time.
      long currentSecondsSinceMidnight = DateUtils.getSecondsSinceMidnight(now);
      Availability closestAvailableDay = null;
      int smallestTimeDiff = Integer.MAX_VALUE;

      for(Availability availability: getAvailable()) {
        // Gives the days ahead, 0 to 6. For example, today Friday (5) and an entry for Monday (1)
        // give (1 - 5 + 7) % 7 = 3.
        int curTimeDiff = (availability.getDay() - today + 7) % 7;
        // If today's window has already closed, it counts as a week away so another day can win. A
        // window that has not closed keeps 0 and is returned even before its start time.
        if (curTimeDiff == 0 && currentSecondsSinceMidnight >= availability.getEndTime()) {
          curTimeDiff = 7;
        }
        // The first entry seeds the minimum, so the initial Integer.MAX_VALUE is never compared.
        if(closestAvailableDay == null) {
          closestAvailableDay = availability;
          smallestTimeDiff = curTimeDiff;
        } else if (curTimeDiff < smallestTimeDiff) {
          smallestTimeDiff = curTimeDiff;
          closestAvailableDay = availability;
        }
      }
      nextAvailable = closestAvailableDay;
    }
    return nextAvailable;
  }

  @JsonIgnore
  public boolean inOfficeHours(Calendar now) {
    // An empty list means no restriction, so the answer stays true.
    boolean retval = true;
    if(this.getAvailable().size() > 0) {
      Availability todaysAvailability = null;
      // dayOfWeek is a number 1 - 7 with Sunday = 1
      int today = now.get(Calendar.DAY_OF_WEEK) - 1;
      // Only the first entry for today counts; later entries for the same day are ignored.
      for(Availability availability: getAvailable()) {
        if(availability.getDay() == today) {
          todaysAvailability = availability;
          break;
        }
      }
      if(todaysAvailability != null) {
        long secondsSinceStartOfDay = DateUtils.getSecondsSinceMidnight(now);
        // Both bounds are inclusive: with start 32400 and end 61200, a time of exactly 61200
        // seconds is inside.
        retval = secondsSinceStartOfDay >= todaysAvailability.getStartTime() &&
            secondsSinceStartOfDay <= todaysAvailability.getEndTime();
      } else {
        retval = false;
      }
    }
    return retval;
  }

  @JsonIgnore
  public static OfficeHours getDefaultOfficeHours() {
    List<Availability> availabilities = new ArrayList<>();
    // Passes indices 1 to 5, which are Monday to Friday in the Sunday-zero numbering; what each
    // window covers is up to Availability.getDefaultAvailability.
    for (int i=1; i<6; i++) {
      availabilities.add(Availability.getDefaultAvailability(i));
    }
    return OfficeHours.builder().setAvailable(availabilities).build();
  }

  public static Builder builder() {
    // Presets the timezone from DateUtils.getSecondsOffsetFromGMT(). Jackson creates
    // AutoValue_OfficeHours.Builder itself, so parsed objects take timezone only from the JSON and
    // hold null when the key is absent.
    return new AutoValue_OfficeHours.Builder().setTimezone(DateUtils.getSecondsOffsetFromGMT());
  }

  public static List<GraphQLField> getGraphQLFields() {
    List<GraphQLField> fields = new ArrayList<>();
    // Requests the same keys the JSON mapping reads, with Availability supplying its nested
    // fields.
    fields.add(new GraphQLField("available", Availability.getGraphQLFields()));
    fields.add(new GraphQLField("timezone"));
    return fields;
  }

  @AutoValue.Builder
  public abstract static class Builder implements ModelBuilder<OfficeHours> {
    @JsonProperty("available")
    public abstract Builder setAvailable(@NonNull List<Availability> availability);

    @JsonProperty("timezone")
    public abstract Builder setTimezone(@Nullable Long timezone);
    @Override public abstract OfficeHours build();
  }
}
