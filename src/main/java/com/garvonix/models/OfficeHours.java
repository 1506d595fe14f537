package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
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

  public abstract static class Builder implements ModelBuilder<OfficeHours> {
    @JsonProperty("available")
    public abstract Builder setAvailable(List<Availability> available);

    @JsonProperty("timezone")
    public abstract Builder setTimezone(@Nullable Long timezone);

    @Override
    public abstract OfficeHours build();
  }
}
