/*
 * Immutable message preview made of plain and formatted text, a creation Date and a long sequence
 * number, with value-based equals, hashCode and toString. All four values are required: the
 * constructor and the reference setters reject null, and autoBuild reports any property left unset
 * before calling the AutoValue_Chat_MessagePreview constructor. The builder can also hand back the
 * preview text before building, through a getter that fails when it is unset.
 */
package com.garvonix.model;

import java.util.Date;

abstract class $$AutoValue_Chat_MessagePreview extends Chat.MessagePreview {

  private final String preview;
  private final String formattedPreview;
  private final Date createdAt;
  private final long seq;

  $$AutoValue_Chat_MessagePreview(
      String preview,
      String formattedPreview,
      Date createdAt,
      long seq) {
    if (preview == null) {
      throw new NullPointerException("Null preview");
    }
    this.preview = preview;
    if (formattedPreview == null) {
      throw new NullPointerException("Null formattedPreview");
    }
    this.formattedPreview = formattedPreview;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    // seq is primitive, so it needs no null check, and zero and negative values are accepted.
    this.seq = seq;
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
  public Date getCreatedAt() {
    return createdAt;
  }

  @Override
  public long getSeq() {
    return seq;
  }

  @Override
  public String toString() {
    return "MessagePreview{"
        + "preview=" + preview
        + ", formattedPreview=" + formattedPreview
        + ", createdAt=" + createdAt
        + ", seq=" + seq
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Chat.MessagePreview) {
      Chat.MessagePreview that = (Chat.MessagePreview) o;
      // createdAt is compared with Date.equals, which looks at the millisecond time value, and seq
      // with ==; every field must match.
      return this.preview.equals(that.getPreview())
          && this.formattedPreview.equals(that.getFormattedPreview())
          && this.createdAt.equals(that.getCreatedAt())
          && this.seq == that.getSeq();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= preview.hashCode();
    h$ *= 1000003;
    h$ ^= formattedPreview.hashCode();
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit seq into an int by XORing its high and low halves; for seq (1L << 32) | 1
    // the halves are 1 and 1, so the folded value is 0.
    h$ ^= (int) ((seq >>> 32) ^ seq);
    return h$;
  }

  static final class Builder extends Chat.MessagePreview.Builder {
    private String preview;
    private String formattedPreview;
    private Date createdAt;
    /**
     * Boxed Long so autoBuild can tell an unset seq, which is null, from a seq that was set to 0.
     */
    private Long seq;

    Builder() {
    }

    @Override
    public Chat.MessagePreview.Builder setPreview(String preview) {
      if (preview == null) {
        throw new NullPointerException("Null preview");
      }
      this.preview = preview;
      return this;
    }

    @Override
    public Chat.MessagePreview.Builder setFormattedPreview(String formattedPreview) {
      if (formattedPreview == null) {
        throw new NullPointerException("Null formattedPreview");
      }
      this.formattedPreview = formattedPreview;
      return this;
    }

    @Override
    public Chat.MessagePreview.Builder setCreatedAt(Date createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }

    @Override
    public Chat.MessagePreview.Builder setSeq(long seq) {
      this.seq = seq;
      return this;
    }

    /**
     * Package-private read of the builder's preview; throws IllegalStateException rather than
     * returning null when setPreview has not been called.
     */
    @Override
    String getPreview() {
      if (preview == null) {
        throw new IllegalStateException("Property \"preview\" has not been set");
      }
      return preview;
    }

    /**
     * Package-private final step that lists every unset property in one message, e.g. Missing
     * required properties: createdAt seq, and otherwise unboxes seq for the constructor.
     */
    @Override
    Chat.MessagePreview autoBuild() {
      String missing = "";
      if (this.preview == null) {
        missing += " preview";
      }
      if (this.formattedPreview == null) {
        missing += " formattedPreview";
      }
      if (this.createdAt == null) {
        missing += " createdAt";
      }
      if (this.seq == null) {
        missing += " seq";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Chat_MessagePreview(
          this.preview,
          this.formattedPreview,
          this.createdAt,
          this.seq);
    }
  }
}
