/*
 * Holds one immutable step of a script: seven required text fields and one optional link. The
 * getters map these fields to JSON names, and the link is exposed as destination_link even though
 * the field is called deepLink. The constructor throws on the first null among the required
 * fields, while the Builder accepts values in any order and lets build report every required field
 * still unset. Equality and hashing treat a null link as a value of its own, so two steps that
 * differ only in whether a link is present are not equal.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_NuxScript_NuxStep extends NuxScript.NuxStep {

  private final String action;
  private final String description;
  private final String instruction;
  private final String cta;
  private final String ctaConfirmed;
  private final String confirmation;
  private final String prompt;
  private final String deepLink;

  /**
   * Checks follow parameter order from action to prompt, so only the first null required field is
   * named in the exception.
   */
  $AutoValue_NuxScript_NuxStep(
      String action,
      String description,
      String instruction,
      String cta,
      String ctaConfirmed,
      String confirmation,
      String prompt,
      String deepLink) {
    if (action == null) {
      throw new NullPointerException("Null action");
    }
    this.action = action;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (instruction == null) {
      throw new NullPointerException("Null instruction");
    }
    this.instruction = instruction;
    if (cta == null) {
      throw new NullPointerException("Null cta");
    }
    this.cta = cta;
    if (ctaConfirmed == null) {
      throw new NullPointerException("Null ctaConfirmed");
    }
    this.ctaConfirmed = ctaConfirmed;
    if (confirmation == null) {
      throw new NullPointerException("Null confirmation");
    }
    this.confirmation = confirmation;
    if (prompt == null) {
      throw new NullPointerException("Null prompt");
    }
    this.prompt = prompt;
    // The link is stored without a check; null means the step has no link.
    this.deepLink = deepLink;
  }

  @NonNull
  @JsonProperty("action")
  @Override
  public String getAction() {
    return action;
  }

  @NonNull
  @JsonProperty("description")
  @Override
  public String getDescription() {
    return description;
  }

  @NonNull
  @JsonProperty("instruction")
  @Override
  public String getInstruction() {
    return instruction;
  }

  @NonNull
  @JsonProperty("cta")
  @Override
  public String getCta() {
    return cta;
  }

  @NonNull
  @JsonProperty("cta_confirmed")
  @Override
  public String getCtaConfirmed() {
    return ctaConfirmed;
  }

  @NonNull
  @JsonProperty("confirmation")
  @Override
  public String getConfirmation() {
    return confirmation;
  }

  @NonNull
  @JsonProperty("prompt")
  @Override
  public String getPrompt() {
    return prompt;
  }

  /**
   * Nullable, unlike every other getter here, because it is the one field never checked for null.
   */
  @Nullable
  @JsonProperty("destination_link")
  @Override
  public String getDeepLink() {
    return deepLink;
  }

  @Override
  public String toString() {
    return "NuxStep{"
        + "action=" + action
        + ", description=" + description
        + ", instruction=" + instruction
        + ", cta=" + cta
        + ", ctaConfirmed=" + ctaConfirmed
        + ", confirmation=" + confirmation
        + ", prompt=" + prompt
        + ", deepLink=" + deepLink
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NuxScript.NuxStep) {
      NuxScript.NuxStep that = (NuxScript.NuxStep) o;
      return this.action.equals(that.getAction())
          && this.description.equals(that.getDescription())
          && this.instruction.equals(that.getInstruction())
          && this.cta.equals(that.getCta())
          && this.ctaConfirmed.equals(that.getCtaConfirmed())
          && this.confirmation.equals(that.getConfirmation())
          && this.prompt.equals(that.getPrompt())
          && (this.deepLink == null ? that.getDeepLink() == null : this.deepLink.equals(that.getDeepLink()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= action.hashCode();
    h$ *= 1000003;
    h$ ^= description.hashCode();
    h$ *= 1000003;
    h$ ^= instruction.hashCode();
    h$ *= 1000003;
    h$ ^= cta.hashCode();
    h$ *= 1000003;
    h$ ^= ctaConfirmed.hashCode();
    h$ *= 1000003;
    h$ ^= confirmation.hashCode();
    h$ *= 1000003;
    h$ ^= prompt.hashCode();
    h$ *= 1000003;
    // A null link adds 0, so a step with no link gets a stable hash instead of throwing.
    h$ ^= (deepLink == null) ? 0 : deepLink.hashCode();
    return h$;
  }

  /**
   * Each required setter throws on null right away; setDeepLink is the exception and accepts null.
   */
  static final class Builder extends NuxScript.NuxStep.Builder {
    private String action;
    private String description;
    private String instruction;
    private String cta;
    private String ctaConfirmed;
    private String confirmation;
    private String prompt;
    private String deepLink;

    Builder() {
    }

    @Override
    public NuxScript.NuxStep.Builder setPrompt(String prompt) {
      if (prompt == null) {
        throw new NullPointerException("Null prompt");
      }
      this.prompt = prompt;
      return this;
    }

    @Override
    public NuxScript.NuxStep.Builder setDescription(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }

    @Override
    public NuxScript.NuxStep.Builder setCta(String cta) {
      if (cta == null) {
        throw new NullPointerException("Null cta");
      }
      this.cta = cta;
      return this;
    }

    @Override
    public NuxScript.NuxStep.Builder setInstruction(String instruction) {
      if (instruction == null) {
        throw new NullPointerException("Null instruction");
      }
      this.instruction = instruction;
      return this;
    }

    @Override
    public NuxScript.NuxStep.Builder setCtaConfirmed(String ctaConfirmed) {
      if (ctaConfirmed == null) {
        throw new NullPointerException("Null ctaConfirmed");
      }
      this.ctaConfirmed = ctaConfirmed;
      return this;
    }

    @Override
    public NuxScript.NuxStep.Builder setConfirmation(String confirmation) {
      if (confirmation == null) {
        throw new NullPointerException("Null confirmation");
      }
      this.confirmation = confirmation;
      return this;
    }

    @Override
    public NuxScript.NuxStep.Builder setAction(String action) {
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.action = action;
      return this;
    }

    /**
     * Accepts null, which lets a caller clear a link set earlier.
     */
    @Override
    public NuxScript.NuxStep.Builder setDeepLink(String deepLink) {
      this.deepLink = deepLink;
      return this;
    }

    /**
     * Reports the seven required fields in declaration order; the link is never part of the
     * missing list.
     */
    @Override
    public NuxScript.NuxStep build() {
      String missing = "";
      if (this.action == null) {
        missing += " action";
      }
      if (this.description == null) {
        missing += " description";
      }
      if (this.instruction == null) {
        missing += " instruction";
      }
      if (this.cta == null) {
        missing += " cta";
      }
      if (this.ctaConfirmed == null) {
        missing += " ctaConfirmed";
      }
      if (this.confirmation == null) {
        missing += " confirmation";
      }
      if (this.prompt == null) {
        missing += " prompt";
      }
      // With only action and prompt set, the message is "Missing required properties: description
      // instruction cta ctaConfirmed confirmation".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_NuxScript_NuxStep(
          this.action,
          this.description,
          this.instruction,
          this.cta,
          this.ctaConfirmed,
          this.confirmation,
          this.prompt,
          this.deepLink);
    }
  }
}
