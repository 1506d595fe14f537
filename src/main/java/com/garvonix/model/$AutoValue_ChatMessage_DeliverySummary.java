/*
 * Stores a message's delivery status as an immutable value. It holds a required update time and
 * state, plus optional success and failure counts. The constructor and the required setters throw
 * NullPointerException on null, so those two fields are never null once set. equals and hashCode
 * read all four fields through getters on the other object, so any ChatMessage.DeliverySummary can
 * compare equal. The Builder lets fields be set in any order. It defers the check for unset
 * required fields to build, which reports them together.
 */
package com.garvonix.model;

import java.util.Date;

abstract class $AutoValue_ChatMessage_DeliverySummary extends ChatMessage.DeliverySummary {

  private final Date updatedAt;
  private final DeliveryStatus state;
  private final Integer successCount;
  private final Integer failedCount;

  $AutoValue_ChatMessage_DeliverySummary(
      Date updatedAt,
      DeliveryStatus state,
      Integer successCount,
      Integer failedCount) {
    // Required fields are checked in declaration order, so when both are null the exception names
    // updatedAt.
    if (updatedAt == null) {
      throw new NullPointerException("Null updatedAt");
    }
    this.updatedAt = updatedAt;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    // The counts are boxed Integers and may be null, meaning no count was given; null is kept
    // apart from zero.
    this.successCount = successCount;
    this.failedCount = failedCount;
  }

  @Override
  public Date getUpdatedAt() {
    return updatedAt;
  }

  @Override
  public DeliveryStatus getState() {
    return state;
  }

  @Override
  public Integer getSuccessCount() {
    return successCount;
  }

  @Override
  public Integer getFailedCount() {
    return failedCount;
  }

  @Override
  public String toString() {
    return "DeliverySummary{"
        + "updatedAt=" + updatedAt
        + ", state=" + state
        + ", successCount=" + successCount
        + ", failedCount=" + failedCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatMessage.DeliverySummary) {
      ChatMessage.DeliverySummary that = (ChatMessage.DeliverySummary) o;
      // Null counts match only null counts, so a summary with successCount null is not equal to
      // one with successCount 0.
      return this.updatedAt.equals(that.getUpdatedAt())
          && this.state.equals(that.getState())
          && (this.successCount == null ? that.getSuccessCount() == null : this.successCount.equals(that.getSuccessCount()))
          && (this.failedCount == null ? that.getFailedCount() == null : this.failedCount.equals(that.getFailedCount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= updatedAt.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    // Null and Integer 0 both hash to 0 here, so those two unequal summaries share a hash code;
    // that is allowed, since equals still separates them.
    h$ ^= (successCount == null) ? 0 : successCount.hashCode();
    h$ *= 1000003;
    h$ ^= (failedCount == null) ? 0 : failedCount.hashCode();
    return h$;
  }

  static final class Builder extends ChatMessage.DeliverySummary.Builder {
    /**
     * Builder fields start null; for the required two, null means unset, because their setters
     * refuse null.
     */
    private Date updatedAt;
    private DeliveryStatus state;
    private Integer successCount;
    private Integer failedCount;

    Builder() {
    }

    @Override
    public ChatMessage.DeliverySummary.Builder setUpdatedAt(Date updatedAt) {
      // Fails at the call site rather than at build, so a null reaches neither the builder state
      // nor the value.
      if (updatedAt == null) {
        throw new NullPointerException("Null updatedAt");
      }
      this.updatedAt = updatedAt;
      return this;
    }

    @Override
    public ChatMessage.DeliverySummary.Builder setState(DeliveryStatus state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }

    @Override
    public ChatMessage.DeliverySummary.Builder setSuccessCount(Integer successCount) {
      this.successCount = successCount;
      return this;
    }

    @Override
    public ChatMessage.DeliverySummary.Builder setFailedCount(Integer failedCount) {
      this.failedCount = failedCount;
      return this;
    }

    @Override
    public ChatMessage.DeliverySummary build() {
      // Lists every unset required property at once; for example, with only state set the message
      // ends in " updatedAt".
      String missing = "";
      if (this.updatedAt == null) {
        missing += " updatedAt";
      }
      if (this.state == null) {
        missing += " state";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ChatMessage_DeliverySummary(
          this.updatedAt,
          this.state,
          this.successCount,
          this.failedCount);
    }
  }
}
