package com.garvonix.models;

import androidx.annotation.Nullable;
import java.util.Date;

/**
 * Records a chat message's delivery outcome: optional success and failure counts, a required
 * DeliveryStatus and a required update time. The fields are final and have no setters. A Builder
 * creates values or, through toBuilder, starts from an existing one. The counts are nullable
 * Integers, so an absent count stays distinct from zero. state and updatedAt are checked for null
 * in the constructor, in their setters and again in build.
 */
abstract class $AutoValue_ChatMessageDeliverySummary extends ChatMessageDeliverySummary {

  private final Integer successCount;
  private final Integer failedCount;
  private final DeliveryStatus state;
  private final Date updatedAt;

  $AutoValue_ChatMessageDeliverySummary(
      @Nullable Integer successCount,
      @Nullable Integer failedCount,
      DeliveryStatus state,
      Date updatedAt) {
    this.successCount = successCount;
    this.failedCount = failedCount;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    if (updatedAt == null) {
      throw new NullPointerException("Null updatedAt");
    }
    // The Date is stored as passed, and getUpdatedAt returns that same object.
    this.updatedAt = updatedAt;
  }

  @Nullable
  @Override
  public Integer getSuccessCount() {
    return successCount;
  }

  @Nullable
  @Override
  public Integer getFailedCount() {
    return failedCount;
  }

  @Override
  public DeliveryStatus getState() {
    return state;
  }

  @Override
  public Date getUpdatedAt() {
    return updatedAt;
  }

  @Override
  public String toString() {
    return "ChatMessageDeliverySummary{"
        + "successCount=" + successCount
        + ", failedCount=" + failedCount
        + ", state=" + state
        + ", updatedAt=" + updatedAt
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatMessageDeliverySummary) {
      ChatMessageDeliverySummary that = (ChatMessageDeliverySummary) o;
      // A null count equals only another null count, so a null successCount and a count of 0 are
      // not equal.
      return (((this.successCount == null) ? (that.getSuccessCount() == null) : this.successCount.equals(that.getSuccessCount())))
          && (((this.failedCount == null) ? (that.getFailedCount() == null) : this.failedCount.equals(that.getFailedCount())))
          && (this.state.equals(that.getState()))
          && (this.updatedAt.equals(that.getUpdatedAt()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null count adds 0, the same as Integer 0 would, so null and zero counts hash alike even
    // though equals tells them apart.
    h$ ^= (this.successCount == null) ? 0 : this.successCount.hashCode();
    h$ *= 1000003;
    h$ ^= (this.failedCount == null) ? 0 : this.failedCount.hashCode();
    h$ *= 1000003;
    h$ ^= this.state.hashCode();
    h$ *= 1000003;
    // The hash is recomputed on every call; nothing is cached.
    h$ ^= this.updatedAt.hashCode();
    return h$;
  }

  @Override
  public ChatMessageDeliverySummary.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ChatMessageDeliverySummary.Builder {
    private Integer successCount;
    private Integer failedCount;
    private DeliveryStatus state;
    private Date updatedAt;
    Builder() {
    }
    /**
     * Copies the source's Date reference itself, not a clone.
     */
    Builder(ChatMessageDeliverySummary source) {
      this.successCount = source.getSuccessCount();
      this.failedCount = source.getFailedCount();
      this.state = source.getState();
      this.updatedAt = source.getUpdatedAt();
    }
    /**
     * Accepts null, so a count can be cleared on a copied builder.
     */
    @Override
    public ChatMessageDeliverySummary.Builder setSuccessCount(@Nullable Integer successCount) {
      this.successCount = successCount;
      return this;
    }
    @Override
    public ChatMessageDeliverySummary.Builder setFailedCount(@Nullable Integer failedCount) {
      this.failedCount = failedCount;
      return this;
    }
    @Override
    public ChatMessageDeliverySummary.Builder setState(DeliveryStatus state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public ChatMessageDeliverySummary.Builder setUpdatedAt(Date updatedAt) {
      if (updatedAt == null) {
        throw new NullPointerException("Null updatedAt");
      }
      this.updatedAt = updatedAt;
      return this;
    }
    @Override
    public ChatMessageDeliverySummary build() {
      // Only state and updatedAt are checked. A builder with neither set fails with "Missing
      // required properties: state updatedAt", while missing counts pass through as null.
      String missing = "";
      if (this.state == null) {
        missing += " state";
      }
      if (this.updatedAt == null) {
        missing += " updatedAt";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ChatMessageDeliverySummary(
          this.successCount,
          this.failedCount,
          this.state,
          this.updatedAt);
    }
  }
}
