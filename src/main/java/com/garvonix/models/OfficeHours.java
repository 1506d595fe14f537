package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.ArrayList;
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
