/*
 * Holds a message's raw preview text, a formatted variant and a send time as an immutable value.
 * Jackson writes preview and sent_at but skips the formatted text. The nested Builder ends in
 * autoBuild, which requires all three values. The Builder also exposes getPreview so that the raw
 * text can be read before building. Equality and hashing cover all three fields, including the
 * formatted text that JSON omits.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

final class AutoValue_Group_MessagePreview extends Group.MessagePreview {

  private final String preview;
  private final String formattedPreview;
  private final Date sentAt;

  private AutoValue_Group_MessagePreview(
      String preview,
      String formattedPreview,
      Date sentAt) {
    this.preview = preview;
    this.formattedPreview = formattedPreview;
    this.sentAt = sentAt;
  }

  @Override
  @JsonProperty("preview")
  @NonNull
  public String getPreview() {
    return preview;
  }

  /**
   * Excluded from JSON output, yet it still takes part in equals, hashCode and toString.
   */
  @Override
  @JsonIgnore
  @NonNull
  public String getFormattedPreview() {
    return formattedPreview;
  }

  /**
   * Written as text in UTC with an English locale: year-month-day, a literal T,
   * hours:minutes:seconds, and a literal trailing Z.
   */
  @Override
  @JsonProperty("sent_at")
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC", locale = "en")
  public Date getSentAt() {
    return sentAt;
  }

  @Override
  public String toString() {
    return "MessagePreview{"
        + "preview=" + preview + ", "
        + "formattedPreview=" + formattedPreview + ", "
        + "sentAt=" + sentAt
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Group.MessagePreview) {
      Group.MessagePreview that = (Group.MessagePreview) o;
      // The fields are dereferenced without null checks; this relies on autoBuild having rejected
      // null for every property.
      return (this.preview.equals(that.getPreview()))
           && (this.formattedPreview.equals(that.getFormattedPreview()))
           && (this.sentAt.equals(that.getSentAt()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= preview.hashCode();
    h *= 1000003;
    h ^= formattedPreview.hashCode();
    h *= 1000003;
    h ^= sentAt.hashCode();
    return h;
  }

  static final class Builder extends Group.MessagePreview.Builder {
    private String preview;
    private String formattedPreview;
    private Date sentAt;
    Builder() {
    }
    Builder(Group.MessagePreview source) {
      this.preview = source.getPreview();
      this.formattedPreview = source.getFormattedPreview();
      this.sentAt = source.getSentAt();
    }
    @Override
    public Group.MessagePreview.Builder setPreview(String preview) {
      this.preview = preview;
      return this;
    }
    /**
     * Throws instead of returning null, so code that reads the preview before setting it fails
     * with a message naming the property.
     */
    @Override
    public String getPreview() {
      if (preview == null) {
        throw new IllegalStateException("Property \"preview\" has not been set");
      }
      return preview;
    }
    @Override
    public Group.MessagePreview.Builder setFormattedPreview(String formattedPreview) {
      this.formattedPreview = formattedPreview;
      return this;
    }
    @Override
    public Group.MessagePreview.Builder setSentAt(Date sentAt) {
      this.sentAt = sentAt;
      return this;
    }
    @Override
    public Group.MessagePreview autoBuild() {
      // The setters accept null, so a null passed to any setter is caught here and reported
      // together with any properties that were never set.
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
      return new AutoValue_Group_MessagePreview(
          this.preview,
          this.formattedPreview,
          this.sentAt);
    }
  }

}
