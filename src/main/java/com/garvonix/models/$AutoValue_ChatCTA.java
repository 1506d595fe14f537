package com.garvonix.models;

/**
 * Holds a call-to-action's text and deep link as an immutable value, with a Builder. Both fields
 * are required: the constructor and each setter throw NullPointerException on null, and build
 * throws IllegalStateException listing whichever of text and deepLink was never set. equals
 * compares both strings with any ChatCTA, and hashCode mixes both.
 */
abstract class $AutoValue_ChatCTA extends ChatCTA {

  private final String text;
  private final String deepLink;

  $AutoValue_ChatCTA(
      String text,
      String deepLink) {
    if (text == null) {
      throw new NullPointerException("Null text");
    }
    this.text = text;
    if (deepLink == null) {
      throw new NullPointerException("Null deepLink");
    }
    this.deepLink = deepLink;
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public String getDeepLink() {
    return deepLink;
  }

  @Override
  public String toString() {
    return "ChatCTA{"
        + "text=" + text
        + ", deepLink=" + deepLink
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatCTA) {
      ChatCTA that = (ChatCTA) o;
      return (this.text.equals(that.getText()))
          && (this.deepLink.equals(that.getDeepLink()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field's hash, so
    // field order matters: swapping text and deepLink generally changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.text.hashCode();
    h$ *= 1000003;
    h$ ^= this.deepLink.hashCode();
    return h$;
  }

  @Override
  public ChatCTA.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ChatCTA.Builder {
    private String text;
    private String deepLink;
    Builder() {
    }
    /**
     * Copies a finished value so toBuilder can change one field and build a new instance, while
     * the source stays as it was.
     */
    Builder(ChatCTA source) {
      this.text = source.getText();
      this.deepLink = source.getDeepLink();
    }
    @Override
    public ChatCTA.Builder setText(String text) {
      if (text == null) {
        throw new NullPointerException("Null text");
      }
      this.text = text;
      return this;
    }
    @Override
    public ChatCTA.Builder setDeepLink(String deepLink) {
      if (deepLink == null) {
        throw new NullPointerException("Null deepLink");
      }
      this.deepLink = deepLink;
      return this;
    }
    @Override
    public ChatCTA build() {
      String missing = "";
      if (this.text == null) {
        missing += " text";
      }
      if (this.deepLink == null) {
        missing += " deepLink";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ChatCTA(
          this.text,
          this.deepLink);
    }
  }
}
