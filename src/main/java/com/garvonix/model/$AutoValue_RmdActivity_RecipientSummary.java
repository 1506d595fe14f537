/*
 * Holds an immutable set of six recipient counts: paid, invited, attending, not attending, maybe
 * and not responded. Each count maps to a snake_case JSON key. The counts are primitive ints
 * compared and hashed by value. The Builder records each count as a boxed Integer, so it can tell
 * an unset count from an explicit 0 and refuse to build until all six are given. No range check is
 * made, and the counts are not required to add up to one another.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_RmdActivity_RecipientSummary extends RmdActivity.RecipientSummary {

  private final int paidCount;
  private final int invitedCount;
  private final int attendingCount;
  private final int notAttendingCount;
  private final int maybeCount;
  private final int notRespondedCount;

  /**
   * The counts are stored as given, so negative or mutually inconsistent values are accepted.
   */
  $AutoValue_RmdActivity_RecipientSummary(
      int paidCount,
      int invitedCount,
      int attendingCount,
      int notAttendingCount,
      int maybeCount,
      int notRespondedCount) {
    this.paidCount = paidCount;
    this.invitedCount = invitedCount;
    this.attendingCount = attendingCount;
    this.notAttendingCount = notAttendingCount;
    this.maybeCount = maybeCount;
    this.notRespondedCount = notRespondedCount;
  }

  @JsonProperty("paid_count")
  @Override
  public int getPaidCount() {
    return paidCount;
  }

  @JsonProperty("invited_count")
  @Override
  public int getInvitedCount() {
    return invitedCount;
  }

  @JsonProperty("attending_count")
  @Override
  public int getAttendingCount() {
    return attendingCount;
  }

  @JsonProperty("not_attending_count")
  @Override
  public int getNotAttendingCount() {
    return notAttendingCount;
  }

  @JsonProperty("maybe_count")
  @Override
  public int getMaybeCount() {
    return maybeCount;
  }

  @JsonProperty("not_responded_count")
  @Override
  public int getNotRespondedCount() {
    return notRespondedCount;
  }

  @Override
  public String toString() {
    return "RecipientSummary{"
        + "paidCount=" + paidCount
        + ", invitedCount=" + invitedCount
        + ", attendingCount=" + attendingCount
        + ", notAttendingCount=" + notAttendingCount
        + ", maybeCount=" + maybeCount
        + ", notRespondedCount=" + notRespondedCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RmdActivity.RecipientSummary) {
      RmdActivity.RecipientSummary that = (RmdActivity.RecipientSummary) o;
      // Two summaries are equal only when all six counts match exactly.
      return this.paidCount == that.getPaidCount()
          && this.invitedCount == that.getInvitedCount()
          && this.attendingCount == that.getAttendingCount()
          && this.notAttendingCount == that.getNotAttendingCount()
          && this.maybeCount == that.getMaybeCount()
          && this.notRespondedCount == that.getNotRespondedCount();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each count is XORed in raw after multiplying by 1000003, with int overflow wrapping. For
    // example, counts of all 0 hash to 1000003 raised to the sixth power, wrapped.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= paidCount;
    h$ *= 1000003;
    h$ ^= invitedCount;
    h$ *= 1000003;
    h$ ^= attendingCount;
    h$ *= 1000003;
    h$ ^= notAttendingCount;
    h$ *= 1000003;
    h$ ^= maybeCount;
    h$ *= 1000003;
    h$ ^= notRespondedCount;
    return h$;
  }

  static final class Builder extends RmdActivity.RecipientSummary.Builder {
    /**
     * Boxed so that null means "never set", which build relies on. A set value of 0 is non-null
     * and counts as present.
     */
    private Integer paidCount;
    private Integer invitedCount;
    private Integer attendingCount;
    private Integer notAttendingCount;
    private Integer maybeCount;
    private Integer notRespondedCount;

    Builder() {
    }

    /**
     * The setters can be called in any order, since build only checks which fields have been set.
     */
    @Override
    public RmdActivity.RecipientSummary.Builder setAttendingCount(int attendingCount) {
      this.attendingCount = attendingCount;
      return this;
    }

    @Override
    public RmdActivity.RecipientSummary.Builder setInvitedCount(int invitedCount) {
      this.invitedCount = invitedCount;
      return this;
    }

    @Override
    public RmdActivity.RecipientSummary.Builder setMaybeCount(int maybeCount) {
      this.maybeCount = maybeCount;
      return this;
    }

    @Override
    public RmdActivity.RecipientSummary.Builder setNotAttendingCount(int notAttendingCount) {
      this.notAttendingCount = notAttendingCount;
      return this;
    }

    @Override
    public RmdActivity.RecipientSummary.Builder setNotRespondedCount(int notRespondedCount) {
      this.notRespondedCount = notRespondedCount;
      return this;
    }

    @Override
    public RmdActivity.RecipientSummary.Builder setPaidCount(int paidCount) {
      this.paidCount = paidCount;
      return this;
    }

    @Override
    public RmdActivity.RecipientSummary build() {
      // Every unset count is listed in declaration order. For example, setting only paidCount and
      // invitedCount throws "Missing required properties: attendingCount notAttendingCount
      // maybeCount notRespondedCount".
      String missing = "";
      if (this.paidCount == null) {
        missing += " paidCount";
      }
      if (this.invitedCount == null) {
        missing += " invitedCount";
      }
      if (this.attendingCount == null) {
        missing += " attendingCount";
      }
      if (this.notAttendingCount == null) {
        missing += " notAttendingCount";
      }
      if (this.maybeCount == null) {
        missing += " maybeCount";
      }
      if (this.notRespondedCount == null) {
        missing += " notRespondedCount";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Each Integer is unboxed into the int constructor parameter, which is only reached after
      // the checks above have ruled out null.
      return new AutoValue_RmdActivity_RecipientSummary(
          this.paidCount,
          this.invitedCount,
          this.attendingCount,
          this.notAttendingCount,
          this.maybeCount,
          this.notRespondedCount);
    }
  }
}
