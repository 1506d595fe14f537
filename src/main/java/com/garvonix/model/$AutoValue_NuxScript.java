/*
 * Holds one immutable script made of an introduction, an ordered step list, a delay in
 * milliseconds and a group record. Values reach it either through the constructor, which rejects a
 * null object field at once, or through the nested Builder, which collects them and checks them
 * together in build. Equality and hashing cover all four fields, so scripts with equal content
 * behave as the same key in sets and maps.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

abstract class $AutoValue_NuxScript extends NuxScript {

  private final NuxScript.NuxIntroduction introduction;
  private final List<NuxScript.NuxStep> steps;
  private final long stepDelayMs;
  private final NuxScript.GroupInfo groupInfo;

  /**
   * Checks run in parameter order, so with several nulls only the first is named: a null
   * introduction and null steps raise "Null introduction". The delay is a primitive, so it cannot
   * be null, and zero or negative values pass unchanged.
   */
  $AutoValue_NuxScript(
      NuxScript.NuxIntroduction introduction,
      List<NuxScript.NuxStep> steps,
      long stepDelayMs,
      NuxScript.GroupInfo groupInfo) {
    if (introduction == null) {
      throw new NullPointerException("Null introduction");
    }
    this.introduction = introduction;
    if (steps == null) {
      throw new NullPointerException("Null steps");
    }
    this.steps = steps;
    this.stepDelayMs = stepDelayMs;
    if (groupInfo == null) {
      throw new NullPointerException("Null groupInfo");
    }
    this.groupInfo = groupInfo;
  }

  @NonNull
  @JsonProperty("introduction")
  @Override
  public NuxScript.NuxIntroduction getIntroduction() {
    return introduction;
  }

  @NonNull
  @JsonProperty("steps")
  @Override
  public List<NuxScript.NuxStep> getSteps() {
    return steps;
  }

  @NonNull
  @JsonProperty("step_delay_ms")
  @Override
  public long getStepDelayMs() {
    return stepDelayMs;
  }

  @JsonProperty("first_group")
  @Override
  public NuxScript.GroupInfo getGroupInfo() {
    return groupInfo;
  }

  @Override
  public String toString() {
    return "NuxScript{"
        + "introduction=" + introduction
        + ", steps=" + steps
        + ", stepDelayMs=" + stepDelayMs
        + ", groupInfo=" + groupInfo
        + "}";
  }

  /**
   * Accepts any NuxScript, not only this class, and reads the other side through its getters; the
   * delay is compared as a primitive long with ==.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NuxScript) {
      NuxScript that = (NuxScript) o;
      return this.introduction.equals(that.getIntroduction())
          && this.steps.equals(that.getSteps())
          && this.stepDelayMs == that.getStepDelayMs()
          && this.groupInfo.equals(that.getGroupInfo());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= introduction.hashCode();
    h$ *= 1000003;
    h$ ^= steps.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit delay into 32 bits by XORing its high and low halves: 1500 stays 1500,
    // while 4294967301 (2^32 + 5) becomes 1 ^ 4294967301 = 4294967300, whose low 32 bits are 4.
    h$ ^= (int) ((stepDelayMs >>> 32) ^ stepDelayMs);
    h$ *= 1000003;
    h$ ^= groupInfo.hashCode();
    return h$;
  }

  /**
   * Setters may be called in any order or more than once, with the last value kept, and each
   * returns this for chaining.
   */
  static final class Builder extends NuxScript.Builder {
    private NuxScript.NuxIntroduction introduction;
    private List<NuxScript.NuxStep> steps;
    /**
     * Boxed so that null can mean the delay was never set; a primitive would default to 0, and
     * build could not tell that apart from an explicit zero.
     */
    private Long stepDelayMs;
    private NuxScript.GroupInfo groupInfo;

    Builder() {
    }

    @Override
    public NuxScript.Builder setStepDelayMs(long stepDelayMs) {
      this.stepDelayMs = stepDelayMs;
      return this;
    }

    @Override
    public NuxScript.Builder setSteps(List<NuxScript.NuxStep> steps) {
      if (steps == null) {
        throw new NullPointerException("Null steps");
      }
      this.steps = steps;
      return this;
    }

    @Override
    public NuxScript.Builder setIntroduction(NuxScript.NuxIntroduction introduction) {
      if (introduction == null) {
        throw new NullPointerException("Null introduction");
      }
      this.introduction = introduction;
      return this;
    }

    @Override
    public NuxScript.Builder setGroupInfo(NuxScript.GroupInfo groupInfo) {
      if (groupInfo == null) {
        throw new NullPointerException("Null groupInfo");
      }
      this.groupInfo = groupInfo;
      return this;
    }

    @Override
    public NuxScript build() {
      String missing = "";
      if (this.introduction == null) {
        missing += " introduction";
      }
      if (this.steps == null) {
        missing += " steps";
      }
      // Each unset field appends its name after a space, so leaving introduction and groupInfo
      // unset gives "Missing required properties: introduction groupInfo".
      if (this.stepDelayMs == null) {
        missing += " stepDelayMs";
      }
      if (this.groupInfo == null) {
        missing += " groupInfo";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_NuxScript(
          this.introduction,
          this.steps,
          this.stepDelayMs,
          this.groupInfo);
    }
  }
}
