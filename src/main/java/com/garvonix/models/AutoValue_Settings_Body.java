/*
 * Holds an immutable pair of strings, text and html, read from the JSON keys of the same names.
 * The nested Builder gathers them and build refuses to create a value unless both are set. equals
 * accepts any Settings.Body and compares both strings, and hashCode combines them with the
 * multiply-by-1000003-then-XOR steps.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("all")
public final class AutoValue_Settings_Body extends Settings.Body {
  private final String text;
  private final String html;

  private AutoValue_Settings_Body(
      final String text,
      final String html
  ) {
    this.text = text;
    this.html = html;
  }

  @Override
  @JsonProperty("text")
  public String getText() {
    return text;
  }

  @Override
  @JsonProperty("html")
  public String getHtml() {
    return html;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A null argument fails this instanceof test and returns false. Both strings are compared with
    // String.equals, so case and whitespace count.
    if (o instanceof Settings.Body) {
      Settings.Body that = (Settings.Body) o;
      return this.text.equals(that.getText())
          && this.html.equals(that.getHtml());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.text.hashCode();
    h *= 1000003;
    h ^= this.html.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Body{"
        + "text=" + this.text + ", "
        + "html=" + this.html
        + "}";
  }

  public static final class Builder extends Settings.Body.Builder {
    private String text;
    private String html;
    public Builder() {
    }
    @Override
    public Settings.Body.Builder setText(final String text) {
      this.text = text;
      return this;
    }
    @Override
    public Settings.Body.Builder setHtml(final String html) {
      this.html = html;
      return this;
    }
    /**
     * Copies both strings from an existing body so one of them can be replaced before building
     * again.
     */
    public Builder(final Settings.Body source) {
      text = source.getText();
      html = source.getHtml();
    }
    @Override
    public Settings.Body build() {
      // Lists each unset field with a leading space. If only text was set, the error reads
      // "Missing required properties: html"; if neither was set, it reads "Missing required
      // properties: text html".
      String missing = "";
      if (this.text == null) {
        missing += " text";
      }
      if (this.html == null) {
        missing += " html";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Body(
          this.text,
          this.html);
    }
  }

}
