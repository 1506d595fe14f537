/*
 * Holds a pair of millisecond bounds, min_time_ms and max_time_ms in JSON, as an immutable value.
 * The builder stores them in boxed Long fields so it can tell an unset bound from a bound of zero.
 * build requires both and unboxes them into primitive fields. build does not compare the two, so
 * any pair is accepted, including a minimum above the maximum.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_ViewPort extends Settings.ViewPort {
  private final long minTimeMs;

  private final long maxTimeMs;

  private AutoValue_Settings_ViewPort(
      long minTimeMs,
      long maxTimeMs) {
    this.minTimeMs = minTimeMs;
    this.maxTimeMs = maxTimeMs;
  }

  @JsonProperty("min_time_ms")
  @Override
  public long getMinTimeMs() {
    return minTimeMs;
  }

  @JsonProperty("max_time_ms")
  @Override
  public long getMaxTimeMs() {
    return maxTimeMs;
  }

  @Override
  public String toString() {
    return "ViewPort{"
        + "minTimeMs=" + minTimeMs + ", "
        + "maxTimeMs=" + maxTimeMs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.ViewPort) {
      Settings.ViewPort that = (Settings.ViewPort) o;
      return (this.minTimeMs == that.getMinTimeMs())
           && (this.maxTimeMs == that.getMaxTimeMs());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit value into 32 bits by XORing its high half into its low half, the scheme
    // Long.hashCode uses. For example, 5000 fits in the low half and so contributes 5000.
    h$ ^= (int) ((minTimeMs >>> 32) ^ minTimeMs);
    h$ *= 1000003;
    h$ ^= (int) ((maxTimeMs >>> 32) ^ maxTimeMs);
    return h$;
  }

  public static final class Builder extends Settings.ViewPort.Builder {
    /**
     * Boxed so that null means not yet set; a primitive would default to 0 and hide a missing
     * value.
     */
    private Long minTimeMs;
    private Long maxTimeMs;
    public Builder() {
    }
    public Builder(Settings.ViewPort source) {
      this.minTimeMs = source.getMinTimeMs();
      this.maxTimeMs = source.getMaxTimeMs();
    }
    @Override
    public Settings.ViewPort.Builder setMinTimeMs(long minTimeMs) {
      this.minTimeMs = minTimeMs;
      return this;
    }
    @Override
    public Settings.ViewPort.Builder setMaxTimeMs(long maxTimeMs) {
      this.maxTimeMs = maxTimeMs;
      return this;
    }
    @Override
    public Settings.ViewPort build() {
      String missing = "";
      // With both unset the message reads "Missing required properties: minTimeMs maxTimeMs", in
      // field order.
      if (this.minTimeMs == null) {
        missing += " minTimeMs";
      }
      if (this.maxTimeMs == null) {
        missing += " maxTimeMs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_ViewPort(
          this.minTimeMs,
          this.maxTimeMs);
    }
  }

}
