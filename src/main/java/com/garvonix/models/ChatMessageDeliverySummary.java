/*
 * Delivery summary built by Jackson through the generated builder and passed as a Parcelable. The
 * two counts are boxed and @Nullable, so an absent count stays null rather than becoming 0.
 * build() fails without a state or an updated_at.
 */
package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.Date;

@JsonDeserialize(builder = AutoValue_ChatMessageDeliverySummary.Builder.class)
public abstract class ChatMessageDeliverySummary implements Parcelable {

  public static Builder builder() {
    return new AutoValue_ChatMessageDeliverySummary.Builder();
  }

  @Nullable
  @JsonProperty("success_count")
  public abstract Integer getSuccessCount();

  @Nullable
  @JsonProperty("failed_count")
  public abstract Integer getFailedCount();

  @JsonProperty("state")
  public abstract DeliveryStatus getState();

  @JsonProperty("updated_at")
  public abstract Date getUpdatedAt();

  /**
   * Copies all four values into a builder, so a single value can be changed.
   */
  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<ChatMessageDeliverySummary> {
    @JsonProperty("success_count")
    public abstract Builder setSuccessCount(@Nullable Integer successCount);

    @JsonProperty("failed_count")
    public abstract Builder setFailedCount(@Nullable Integer failedCount);

    @JsonProperty("state")
    public abstract Builder setState(DeliveryStatus state);

    @JsonProperty("updated_at")
    public abstract Builder setUpdatedAt(Date updatedAt);

    @Override
    public abstract ChatMessageDeliverySummary build();
  }
}
