/*
 * Groups the reactions on one message, which is found by message_uuid, under a version number.
 * Jackson reads it through the Builder named in @JsonDeserialize. Each Reaction in reactions lists
 * its own ReactionUsers, so one summary carries a message's whole reaction state.
 */
package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.List;

@JsonDeserialize(builder = AutoValue_ReactionSummary.Builder.class)
public abstract class ReactionSummary implements Parcelable {

  public static Builder builder() {
    return new AutoValue_ReactionSummary.Builder();
  }

  @JsonProperty("version")
  public abstract int getVersion();

  @JsonProperty("message_uuid")
  public abstract String getMessageUuid();

  @JsonProperty("reactions")
  public abstract List<Reaction> getReactions();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<ReactionSummary> {
    @JsonProperty("version")
    public abstract Builder setVersion(int version);

    @JsonProperty("message_uuid")
    public abstract Builder setMessageUuid(String messageUuid);

    @JsonProperty("reactions")
    public abstract Builder setReactions(List<Reaction> reactions);

    @Override
    public abstract ReactionSummary build();
  }
}
