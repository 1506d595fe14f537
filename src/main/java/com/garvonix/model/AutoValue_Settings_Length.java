/*
 * Immutable pair of int bounds named min and max, exposed to Jackson as the JSON keys "min" and
 * "max". Instances come only from the nested Builder, whose build call checks that both values
 * were set. equals and hashCode compare just the two ints, so any Settings.Length with the same
 * pair counts as equal.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Length extends Settings.Length {

  private final int min;
  private final int max;

  private AutoValue_Settings_Length(
      int min,
      int max) {
    this.min = min;
    this.max = max;
  }

  @JsonProperty(value = "min")
  @Override public int getMin() {
    return min;
  }

  @JsonProperty(value = "max")
  @Override public int getMax() {
    return max;
  }

  @Override
  public String toString() {
    return "Length{"
        + "min=" + min + ", "
        + "max=" + max
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.Length) {
        Settings.Length that = (Settings.Length) o;
        // Reads the other side through its getters, so equality holds against any Settings.Length
        // implementation, not just this class.
        _equals = this.min == that.getMin()
             && this.max == that.getMax();
      } else {
        _equals = false;
      }
    }
    return _equals;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiplying by 1000003 and then XOR-ing. For min=2 the first step
    // gives 1000003 ^ 2 = 1000001, and later multiplications wrap on int overflow.
    h *= 1000003;
    h ^= min;
    h *= 1000003;
    h ^= max;
    return h;
  }

  static final class Builder extends Settings.Length.Builder {
    /**
     * Boxed Integer so that null marks a value never set, which build rejects.
     */
    private Integer min;
    private Integer max;

    Builder() {
    }

    Builder(Settings.Length source) {
      this.min = source.getMin();
      this.max = source.getMax();
    }

    @Override
    public Settings.Length.Builder setMin(int min) {
      this.min = min;
      return this;
    }

    @Override
    public Settings.Length.Builder setMax(int max) {
      this.max = max;
      return this;
    }

    @Override
    public Settings.Length build() {
      String missing = "";
      if (min == null) {
        missing += " min";
      }
      if (max == null) {
        missing += " max";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Length(
          min,
          max);
    }
  }

}
