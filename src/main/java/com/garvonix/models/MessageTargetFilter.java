/*
 * Describes one filter for choosing who a message goes to: an id, a label to show and the options
 * to pick from. The filter and each nested FilterOption are parsed from JSON through their
 * Builders, each setter named by a JSON key, and both can be written to a Parcel. toBuilder()
 * copies either one so that some values can be changed.
 */
package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.List;

@JsonDeserialize(builder = AutoValue_MessageTargetFilter.Builder.class)
public abstract class MessageTargetFilter implements Parcelable {

  public static Builder builder() {
    return new AutoValue_MessageTargetFilter.Builder();
  }

  @JsonProperty("id")
  public abstract String getId();

  @JsonProperty("label")
  public abstract String getLabel();

  /**
   * id, label and values are not marked nullable, so all three must be set before build().
   */
  @JsonProperty("values")
  public abstract List<MessageTargetFilter.FilterOption> getValues();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<MessageTargetFilter> {
    @JsonProperty("id")
    public abstract Builder setId(String id);

    @JsonProperty("label")
    public abstract Builder setLabel(String label);

    @JsonProperty("values")
    public abstract Builder setValues(List<MessageTargetFilter.FilterOption> values);

    @Override
    public abstract MessageTargetFilter build();
  }

  /**
   * One choice within a filter, with its own id and label. Jackson builds each element of the
   * values list through this nested Builder, using the same key-to-setter pattern as the outer
   * class.
   */
  @JsonDeserialize(builder = AutoValue_MessageTargetFilter_FilterOption.Builder.class)
  public abstract static class FilterOption implements Parcelable {

    public static Builder builder() {
      return new AutoValue_MessageTargetFilter_FilterOption.Builder();
    }

    @JsonProperty("id")
    public abstract String getId();

    @JsonProperty("label")
    public abstract String getLabel();

    public abstract Builder toBuilder();

    /**
     * Neither setter is marked nullable, so build() needs both an id and a label for each option.
     */
    public abstract static class Builder implements ModelBuilder<FilterOption> {
      @JsonProperty("id")
      public abstract Builder setId(String id);

      @JsonProperty("label")
      public abstract Builder setLabel(String label);

      @Override
      public abstract FilterOption build();
    }
  }
}
