package com.garvonix.models;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Holds an immutable preview of the latest message, whose text, formatted text and send time are
 * all required. Each builder setter throws NullPointerException on null. autoBuild() throws
 * IllegalStateException naming any field still unset, so a constructed instance holds no null. The
 * builder's getPreview() reads the text before building and fails until it has been set.
 */
final class AutoValue_GroupMessagePreview extends GroupMessagePreview {

  private final String preview;
  private final String formattedPreview;
  private final Date sentAt;

  private AutoValue_GroupMessagePreview(
      String preview,
      String formattedPreview,
      Date sentAt) {
    this.preview = preview;
    this.formattedPreview = formattedPreview;
    this.sentAt = sentAt;
  }

  @Override
  public String getPreview() {
    return preview;
  }

  @Override
  public String getFormattedPreview() {
    return formattedPreview;
  }

  @Override
  public Date getSentAt() {
    return sentAt;
  }

  @Override
  public String toString() {
    return "GroupMessagePreview{"
        + "preview=" + preview
        + ", formattedPreview=" + formattedPreview
        + ", sentAt=" + sentAt
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GroupMessagePreview) {
      GroupMessagePreview that = (GroupMessagePreview) o;
      // All three fields are compared without null checks, since a value made by autoBuild()
      // cannot hold null in any of them.
      return (this.preview.equals(that.getPreview()))
          && (this.formattedPreview.equals(that.getFormattedPreview()))
          && (this.sentAt.equals(that.getSentAt()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then multiplies by 1000003 and XORs in preview, formattedPreview and sentAt in
    // turn, the same fields equals compares.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= preview.hashCode();
    h$ *= 1000003;
    h$ ^= formattedPreview.hashCode();
    h$ *= 1000003;
    h$ ^= sentAt.hashCode();
    return h$;
  }

  static final class Builder extends GroupMessagePreview.Builder {
    private String preview;
    private String formattedPreview;
    private Date sentAt;
    Builder() {
    }
    @Override
    public GroupMessagePreview.Builder setPreview(String preview) {
      if (preview == null) {
        throw new NullPointerException("Null preview");
      }
      this.preview = preview;
      return this;
    }
    @Override
    public GroupMessagePreview.Builder setFormattedPreview(@Nullable String formattedPreview) {
      if (formattedPreview == null) {
        throw new NullPointerException("Null formattedPreview");
      }
      this.formattedPreview = formattedPreview;
      return this;
    }
    @Override
    public GroupMessagePreview.Builder setSentAt(Date sentAt) {
      if (sentAt == null) {
        throw new NullPointerException("Null sentAt");
      }
      this.sentAt = sentAt;
      return this;
    }
    /**
     * Throws IllegalStateException rather than returning null while preview is unset, so a caller
     * never sees an unset preview as null.
     */
    @Override
    public String getPreview() {
      if (preview == null) {
        throw new IllegalStateException("Property \"preview\" has not been set");
      }
      return preview;
    }
    @Override
    public GroupMessagePreview autoBuild() {
      // Collects every unset name before throwing; for example, with only preview set, the message
      // reads: Missing required properties: formattedPreview sentAt.
      String missing = "";
      if (this.preview == null) {
        missing += " preview";
      }
      if (this.formattedPreview == null) {
        missing += " formattedPreview";
      }
      if (this.sentAt == null) {
        missing += " sentAt";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GroupMessagePreview(
          this.preview,
          this.formattedPreview,
          this.sentAt);
    }
  }
}
