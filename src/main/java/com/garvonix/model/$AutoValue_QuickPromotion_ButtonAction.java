/*
 * Holds an immutable button action made of a required label, a required action and optional action
 * data. Each getter carries a Jackson property name, and equals and hashCode compare by value. A
 * nested Builder collects the fields, checks the required ones and only then constructs the
 * concrete AutoValue_QuickPromotion_ButtonAction subclass. Label and action are rejected when null
 * in both the constructor and the builder setters, so an instance never holds null for them.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_QuickPromotion_ButtonAction extends QuickPromotion.ButtonAction {

  private final String label;
  private final String action;
  private final String actionData;

  /**
   * Null checks run before each assignment, so a bad argument fails here with NullPointerException
   * and no partly built object escapes.
   */
  $AutoValue_QuickPromotion_ButtonAction(
      String label,
      String action,
      String actionData) {
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    if (action == null) {
      throw new NullPointerException("Null action");
    }
    this.action = action;
    this.actionData = actionData;
  }

  @JsonProperty("label")
  @Override
  public String getLabel() {
    return label;
  }

  @JsonProperty("action")
  @Override
  public String getAction() {
    return action;
  }

  /**
   * Maps to the JSON key "action_data", and it may be null.
   */
  @JsonProperty("action_data")
  @Nullable
  @Override
  public String getActionData() {
    return actionData;
  }

  @Override
  public String toString() {
    return "ButtonAction{"
        + "label=" + label
        + ", action=" + action
        + ", actionData=" + actionData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any QuickPromotion.ButtonAction through its getters, not only this class, so two
    // equal values from different subclasses compare equal.
    if (o instanceof QuickPromotion.ButtonAction) {
      QuickPromotion.ButtonAction that = (QuickPromotion.ButtonAction) o;
      return this.label.equals(that.getLabel())
          && this.action.equals(that.getAction())
          && (this.actionData == null ? that.getActionData() == null : this.actionData.equals(that.getActionData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in as h = h * 1000003 ^ fieldHash, with int overflow wrapping. A null
    // actionData adds 0, so the result is ((1000003 ^ labelHash) * 1000003 ^ actionHash) *
    // 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= label.hashCode();
    h$ *= 1000003;
    h$ ^= action.hashCode();
    h$ *= 1000003;
    h$ ^= (actionData == null) ? 0 : actionData.hashCode();
    return h$;
  }

  static final class Builder extends QuickPromotion.ButtonAction.Builder {
    private String label;
    private String action;
    private String actionData;

    Builder() {
    }

    @Override
    public QuickPromotion.ButtonAction.Builder setLabel(String label) {
      if (label == null) {
        throw new NullPointerException("Null label");
      }
      this.label = label;
      return this;
    }

    @Override
    public QuickPromotion.ButtonAction.Builder setAction(String action) {
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.action = action;
      return this;
    }

    @Override
    public QuickPromotion.ButtonAction.Builder setActionData(String actionData) {
      this.actionData = actionData;
      return this;
    }

    @Override
    public QuickPromotion.ButtonAction build() {
      // Names of unset required fields are gathered with a leading space, so a builder with
      // neither field set throws "Missing required properties: label action".
      String missing = "";
      if (this.label == null) {
        missing += " label";
      }
      if (this.action == null) {
        missing += " action";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_QuickPromotion_ButtonAction(
          this.label,
          this.action,
          this.actionData);
    }
  }
}
