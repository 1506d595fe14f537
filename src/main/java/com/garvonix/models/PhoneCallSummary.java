/*
 * Describes one phone call between two users, by caller and callee uuid, with its status, its
 * duration and the note and reasons attached to it. Jackson reads it through the Builder named in
 * @JsonDeserialize. The class has getters only, so changing the note or reasons means calling
 * toBuilder(), setting the new values and building a new summary.
 */
package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.List;

@JsonDeserialize(builder = AutoValue_PhoneCallSummary.Builder.class)
public abstract class PhoneCallSummary implements Parcelable {

  public static Builder builder() {
    return new AutoValue_PhoneCallSummary.Builder();
  }

  @JsonProperty("uuid")
  public abstract String getUuid();

  @JsonProperty("caller_uuid")
  public abstract String getCallerUuid();

  @JsonProperty("callee_uuid")
  public abstract String getCalleeUuid();

  @JsonProperty("status")
  public abstract String getStatus();

  @JsonProperty("duration")
  public abstract Integer getDuration();

  @JsonProperty("note")
  public abstract String getNote();

  @JsonProperty("reasons")
  public abstract List<String> getReasons();

  public abstract Builder toBuilder();

  /** A note can be taken for a call that connected, i.e. that lasted some time. */
  public boolean canHaveNote() {
    // A null duration means the call may not have a note. Unboxing happens only after the null
    // check. For example, duration 0 returns false and duration 12 returns true.
    return getDuration() != null && getDuration() > 0;
  }

  /** Whether a note was begun for this call: it has note text or at least one reason. */
  public boolean noteStarted() {
    // A null value and an empty one count alike for both parts, so an empty note together with an
    // empty reasons list means no note was begun.
    return (getNote() != null && !getNote().isEmpty()) || (getReasons() != null && !getReasons().isEmpty());
  }

  public abstract static class Builder implements ModelBuilder<PhoneCallSummary> {
    @JsonProperty("uuid")
    public abstract Builder setUuid(String uuid);

    @JsonProperty("caller_uuid")
    public abstract Builder setCallerUuid(String callerUuid);

    @JsonProperty("callee_uuid")
    public abstract Builder setCalleeUuid(String calleeUuid);

    @JsonProperty("status")
    public abstract Builder setStatus(String status);

    @JsonProperty("duration")
    public abstract Builder setDuration(Integer duration);

    @JsonProperty("note")
    public abstract Builder setNote(String note);

    @JsonProperty("reasons")
    public abstract Builder setReasons(List<String> reasons);

    @Override
    public abstract PhoneCallSummary build();
  }
}
