/*
 * A walkthrough script read from JSON: a delay between steps, an ordered list of steps, the texts
 * of an introduction and data for a first group. Jackson builds the outer object and each nested
 * type through its generated AutoValue builder. It calls the builder setters whose @JsonProperty
 * names match the JSON keys, then build(). Every type here is Parcelable, so a parsed script can
 * be passed between Android components as one value.
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

import java.util.List;

/**
 * AutoValue treats any property without a Nullable annotation as required, so build() throws
 * IllegalStateException when the JSON lacks step_delay_ms, steps, introduction or first_group.
 */
@AutoValue @JsonDeserialize(builder = $AutoValue_NuxScript.Builder.class)
public abstract class NuxScript implements Parcelable {
  /**
   * This is a primitive, so a missing key is reported as a missing required property; it does not
   * default to zero.
   */
  @NonNull @JsonProperty("step_delay_ms")
  public abstract long getStepDelayMs();

  /**
   * Each array element is built through NuxStep's builder, and the list keeps the JSON order.
   */
  @NonNull @JsonProperty("steps")
  public abstract List<NuxStep> getSteps();

  @NonNull @JsonProperty("introduction")
  public abstract NuxIntroduction getIntroduction();

  @JsonProperty("first_group")
  public abstract GroupInfo getGroupInfo();

  /**
   * Starts an empty builder for building a script in code; build() applies the same
   * required-property checks.
   */
  public static Builder builder() {
    return new $AutoValue_NuxScript.Builder();
  }

  /**
   * One step of the script: seven required strings plus one optional link.
   */
  @JsonDeserialize(builder = $AutoValue_NuxScript_NuxStep.Builder.class)
  @AutoValue
  public abstract static class NuxStep implements Parcelable {
    @NonNull @JsonProperty("prompt") public abstract String getPrompt();
    @NonNull @JsonProperty("description") public abstract String getDescription();
    @NonNull @JsonProperty("cta") public abstract String getCta();
    @NonNull @JsonProperty("instruction") public abstract String getInstruction();
    @NonNull @JsonProperty("cta_confirmed") public abstract String getCtaConfirmed();
    @NonNull @JsonProperty("confirmation") public abstract String getConfirmation();
    @NonNull @JsonProperty("action") public abstract String getAction();
    /**
     * This is the only optional step property, and a missing key leaves it null. A JSON null for
     * any other key makes the generated setter throw NullPointerException.
     */
    @Nullable @JsonProperty("destination_link") public abstract String getDeepLink();

    public static Builder builder() {
      return new $AutoValue_NuxScript_NuxStep.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<NuxStep> {
      @JsonProperty("prompt")
      public abstract Builder setPrompt(String prompt);

      @JsonProperty("description")
      public abstract Builder setDescription(String description);

      @JsonProperty("cta")
      public abstract Builder setCta(String cta);

      @JsonProperty("instruction")
      public abstract Builder setInstruction(String instruction);

      @JsonProperty("cta_confirmed")
      public abstract Builder setCtaConfirmed(String ctaConfirmed);

      @JsonProperty("confirmation")
      public abstract Builder setConfirmation(String confirmation);

      @JsonProperty("action")
      public abstract Builder setAction(String action);

      @JsonProperty("destination_link")
      public abstract Builder setDeepLink(@Nullable String deepLink);

      /**
       * Overrides ModelBuilder's build, so code typed against ModelBuilder can finish this builder
       * too.
       */
      @Override public abstract NuxStep build();
    }
  }

  /**
   * Three required strings, each read from the JSON key of the same name.
   */
  @JsonDeserialize(builder = $AutoValue_NuxScript_NuxIntroduction.Builder.class)
  @AutoValue
  public abstract static class NuxIntroduction implements Parcelable {
    @NonNull @JsonProperty("title") public abstract String getTitle();
    @NonNull @JsonProperty("message") public abstract String getMessage();
    @NonNull @JsonProperty("cta") public abstract String getCta();

    public static Builder builder() {
      return new $AutoValue_NuxScript_NuxIntroduction.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<NuxIntroduction> {
      @JsonProperty("title")
      public abstract Builder setTitle(String title);

      @JsonProperty("message")
      public abstract Builder setMessage(String message);

      @JsonProperty("cta")
      public abstract Builder setCta(String cta);

      @Override public abstract NuxIntroduction build();
    }
  }

  @JsonDeserialize(builder = $AutoValue_NuxScript_GroupInfo.Builder.class)
  @AutoValue
  public abstract static class GroupInfo implements Parcelable {
    /**
     * A boxed Long, yet still required; a JSON null here fails in the builder setter.
     */
    @JsonProperty("id")
    public abstract Long getId();

    @JsonProperty("class_name")
    public abstract String getClassName();

    @JsonProperty("membership_type")
    public abstract String getMembershipType();

    public static Builder builder() {
      return new $AutoValue_NuxScript_GroupInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<GroupInfo> {
      @JsonProperty("id")
      public abstract Builder setId(Long id);

      @JsonProperty("class_name")
      public abstract Builder setClassName(String className);

      @JsonProperty("membership_type")
      public abstract Builder setMembershipType(String membershipType);

      @Override public abstract GroupInfo build();
    }
  }

  @AutoValue.Builder
  public abstract static class Builder implements ModelBuilder<NuxScript> {
    @JsonProperty("step_delay_ms")
    public abstract Builder setStepDelayMs(long stepDelayMs);

    @JsonProperty("steps")
    public abstract Builder setSteps(List<NuxStep> steps);

    @JsonProperty("introduction")
    public abstract Builder setIntroduction(NuxIntroduction introduction);

    @JsonProperty("first_group")
    public abstract Builder setGroupInfo(GroupInfo groupInfo);

    @Override public abstract NuxScript build();
  }
}
