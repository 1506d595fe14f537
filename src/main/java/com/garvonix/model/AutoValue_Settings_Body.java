/*
 * Pairs two required strings, text and html, under JSON keys of the same names. Instances come
 * only from the nested Builder. Its build() rejects a null for either field and names both if both
 * are unset, as in "Missing required properties: text html". Empty strings count as set.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Body extends Settings.Body {

  private final String text;

  private final String html;

  private AutoValue_Settings_Body(
      String text,
      String html) {
    this.text = text;
    this.html = html;
  }

  @JsonProperty(value = "text")
  @Override
  public String getText() {
    return text;
  }

  @JsonProperty(value = "html")
  @Override
  public String getHtml() {
    return html;
  }

  @Override
  public String toString() {
    return "Body{"
         + "text=" + text + ", "
         + "html=" + html
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Body) {
      Settings.Body that = (Settings.Body) o;
      // Both fields are compared with String.equals. This needs no null guard because build()
      // rejects nulls.
      return (this.text.equals(that.getText()))
           && (this.html.equals(that.getHtml()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-then-XOR chain as the other value classes, text first and then html. Swapping
    // the two strings changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= text.hashCode();
    h$ *= 1000003;
    h$ ^= html.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Body.Builder {
    private String text;
    private String html;
    Builder() {
    }
    Builder(Settings.Body source) {
      // Copies both strings from any Settings.Body, so build() without changes gives an equal
      // object.
      this.text = source.getText();
      this.html = source.getHtml();
    }
    @Override
    public Settings.Body.Builder setText(String text) {
      this.text = text;
      return this;
    }
    @Override
    public Settings.Body.Builder setHtml(String html) {
      this.html = html;
      return this;
    }
    @Override
    public Settings.Body build() {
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
