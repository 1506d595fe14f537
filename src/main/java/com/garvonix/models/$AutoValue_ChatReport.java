package com.garvonix.models;

import androidx.annotation.Nullable;

/**
 * Holds a chat report's optional key and reason and its required userId as an immutable value,
 * with a Builder. Only userId is enforced: the constructor and setUserId throw
 * NullPointerException on null, and build throws IllegalStateException if it was never set. key
 * and reason may be null at every step. equals and hashCode treat a null field as matching only
 * another null.
 */
abstract class $AutoValue_ChatReport extends ChatReport {

  private final String key;
  private final String reason;
  private final String userId;

  $AutoValue_ChatReport(
      @Nullable String key,
      @Nullable String reason,
      String userId) {
    this.key = key;
    this.reason = reason;
    if (userId == null) {
      throw new NullPointerException("Null userId");
    }
    this.userId = userId;
  }

  @Nullable
  @Override
  public String getKey() {
    return key;
  }

  @Nullable
  @Override
  public String getReason() {
    return reason;
  }

  @Override
  public String getUserId() {
    return userId;
  }

  @Override
  public String toString() {
    return "ChatReport{"
        + "key=" + key
        + ", reason=" + reason
        + ", userId=" + userId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatReport) {
      ChatReport that = (ChatReport) o;
      // Each nullable field matches when both sides are null or when equals holds, so a report
      // whose key is null never equals one whose key is set.
      return (((this.key == null) ? (that.getKey() == null) : this.key.equals(that.getKey())))
          && (((this.reason == null) ? (that.getReason() == null) : this.reason.equals(that.getReason())))
          && (this.userId.equals(that.getUserId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0 after the multiply step, so it still shifts the positions of
    // later fields in the hash.
    h$ ^= (this.key == null) ? 0 : this.key.hashCode();
    h$ *= 1000003;
    h$ ^= (this.reason == null) ? 0 : this.reason.hashCode();
    h$ *= 1000003;
    h$ ^= this.userId.hashCode();
    return h$;
  }

  @Override
  public ChatReport.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ChatReport.Builder {
    private String key;
    private String reason;
    private String userId;
    Builder() {
    }
    Builder(ChatReport source) {
      this.key = source.getKey();
      this.reason = source.getReason();
      this.userId = source.getUserId();
    }
    @Override
    public ChatReport.Builder setKey(@Nullable String key) {
      this.key = key;
      return this;
    }
    @Override
    public ChatReport.Builder setReason(@Nullable String reason) {
      this.reason = reason;
      return this;
    }
    @Override
    public ChatReport.Builder setUserId(String userId) {
      if (userId == null) {
        throw new NullPointerException("Null userId");
      }
      this.userId = userId;
      return this;
    }
    @Override
    public ChatReport build() {
      // userId is the only name checked here, so a builder with just key and reason set fails with
      // "Missing required properties: userId".
      String missing = "";
      if (this.userId == null) {
        missing += " userId";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ChatReport(
          this.key,
          this.reason,
          this.userId);
    }
  }
}
