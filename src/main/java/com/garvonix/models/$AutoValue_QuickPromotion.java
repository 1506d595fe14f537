/*
 * Holds an immutable promotion record as the concrete base for QuickPromotion. Its values are a
 * promotion string, an int schema version, an optional end date, type and trigger strings, an
 * optional header, body and image URL, a required image type, a required primary ButtonAction, an
 * optional secondary ButtonAction and a map of string data. Seven of the twelve values are
 * required and five may be null; the constructor and setters enforce that split, and build checks
 * that each required value was set. The nested Builder gathers values, toBuilder refills one from
 * an existing promotion, and equals and hashCode cover all twelve fields, handling the nullable
 * ones null-safely.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;
import java.util.Date;
import java.util.Map;

abstract class $AutoValue_QuickPromotion extends QuickPromotion {

  private final String promotion;
  private final int schemaVersion;
  private final Date endDate;
  private final String type;
  private final String trigger;
  private final String header;
  private final String body;
  private final String imageUrl;
  private final String imageType;
  private final ButtonAction primaryAction;
  private final ButtonAction secondaryAction;
  private final Map<String, String> data;

  $AutoValue_QuickPromotion(
      String promotion,
      int schemaVersion,
      @Nullable Date endDate,
      String type,
      String trigger,
      @Nullable String header,
      @Nullable String body,
      @Nullable String imageUrl,
      String imageType,
      ButtonAction primaryAction,
      @Nullable ButtonAction secondaryAction,
      Map<String, String> data) {
    if (promotion == null) {
      throw new NullPointerException("Null promotion");
    }
    this.promotion = promotion;
    // schemaVersion is a primitive int, so it needs no null check, and any value is kept,
    // including 0 or a negative number.
    this.schemaVersion = schemaVersion;
    // endDate is optional; a null end date is kept, and equals and hashCode treat it as a value of
    // its own.
    this.endDate = endDate;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (trigger == null) {
      throw new NullPointerException("Null trigger");
    }
    this.trigger = trigger;
    // header, body and imageUrl are optional and stored as given, possibly null, and their getters
    // carry @Nullable to warn callers.
    this.header = header;
    this.body = body;
    this.imageUrl = imageUrl;
    if (imageType == null) {
      throw new NullPointerException("Null imageType");
    }
    this.imageType = imageType;
    if (primaryAction == null) {
      throw new NullPointerException("Null primaryAction");
    }
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    // data is kept as the given map reference, and an empty map is accepted.
    this.data = data;
  }

  @Override
  public String getPromotion() {
    return promotion;
  }

  @Override
  public int getSchemaVersion() {
    return schemaVersion;
  }

  @Nullable
  @Override
  public Date getEndDate() {
    return endDate;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public String getTrigger() {
    return trigger;
  }

  @Nullable
  @Override
  public String getHeader() {
    return header;
  }

  @Nullable
  @Override
  public String getBody() {
    return body;
  }

  @Nullable
  @Override
  public String getImageUrl() {
    return imageUrl;
  }

  @Override
  public String getImageType() {
    return imageType;
  }

  @Override
  public ButtonAction getPrimaryAction() {
    return primaryAction;
  }

  @Nullable
  @Override
  public ButtonAction getSecondaryAction() {
    return secondaryAction;
  }

  @Override
  public Map<String, String> getData() {
    return data;
  }

  @Override
  public String toString() {
    return "QuickPromotion{"
        + "promotion=" + promotion
        + ", schemaVersion=" + schemaVersion
        + ", endDate=" + endDate
        + ", type=" + type
        + ", trigger=" + trigger
        + ", header=" + header
        + ", body=" + body
        + ", imageUrl=" + imageUrl
        + ", imageType=" + imageType
        + ", primaryAction=" + primaryAction
        + ", secondaryAction=" + secondaryAction
        + ", data=" + data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any QuickPromotion compares equal when all twelve getters match. schemaVersion uses ==.
    // Nullable fields match only when both are null or equals holds. data uses Map.equals, which
    // ignores insertion order.
    if (o instanceof QuickPromotion) {
      QuickPromotion that = (QuickPromotion) o;
      return (this.promotion.equals(that.getPromotion()))
          && (this.schemaVersion == that.getSchemaVersion())
          && (((this.endDate == null) ? (that.getEndDate() == null) : this.endDate.equals(that.getEndDate())))
          && (this.type.equals(that.getType()))
          && (this.trigger.equals(that.getTrigger()))
          && (((this.header == null) ? (that.getHeader() == null) : this.header.equals(that.getHeader())))
          && (((this.body == null) ? (that.getBody() == null) : this.body.equals(that.getBody())))
          && (((this.imageUrl == null) ? (that.getImageUrl() == null) : this.imageUrl.equals(that.getImageUrl())))
          && (this.imageType.equals(that.getImageType()))
          && (this.primaryAction.equals(that.getPrimaryAction()))
          && (((this.secondaryAction == null) ? (that.getSecondaryAction() == null) : this.secondaryAction.equals(that.getSecondaryAction())))
          && (this.data.equals(that.getData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.promotion.hashCode();
    h$ *= 1000003;
    // The int is XOR-ed in directly as its own hash, matching Integer.hashCode, so for example
    // version 2 flips bit 1 of the running value.
    h$ ^= this.schemaVersion;
    h$ *= 1000003;
    // A null optional field contributes 0, which leaves the multiplied value unchanged at this
    // step.
    h$ ^= (this.endDate == null) ? 0 : this.endDate.hashCode();
    h$ *= 1000003;
    h$ ^= this.type.hashCode();
    h$ *= 1000003;
    h$ ^= this.trigger.hashCode();
    h$ *= 1000003;
    h$ ^= (this.header == null) ? 0 : this.header.hashCode();
    h$ *= 1000003;
    h$ ^= (this.body == null) ? 0 : this.body.hashCode();
    h$ *= 1000003;
    h$ ^= (this.imageUrl == null) ? 0 : this.imageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= this.imageType.hashCode();
    h$ *= 1000003;
    h$ ^= this.primaryAction.hashCode();
    h$ *= 1000003;
    h$ ^= (this.secondaryAction == null) ? 0 : this.secondaryAction.hashCode();
    h$ *= 1000003;
    h$ ^= this.data.hashCode();
    return h$;
  }

  @Override
  public QuickPromotion.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends QuickPromotion.Builder {
    private String promotion;
    /**
     * Held boxed so that null can mark a version that was never set. A primitive here would
     * default to 0, and build could not tell unset apart from 0.
     */
    private Integer schemaVersion;
    private Date endDate;
    private String type;
    private String trigger;
    private String header;
    private String body;
    private String imageUrl;
    private String imageType;
    private ButtonAction primaryAction;
    private ButtonAction secondaryAction;
    private Map<String, String> data;
    Builder() {
    }
    Builder(QuickPromotion source) {
      this.promotion = source.getPromotion();
      // Autoboxes the source's int, so a builder made by toBuilder already counts schemaVersion as
      // set.
      this.schemaVersion = source.getSchemaVersion();
      this.endDate = source.getEndDate();
      this.type = source.getType();
      this.trigger = source.getTrigger();
      this.header = source.getHeader();
      this.body = source.getBody();
      this.imageUrl = source.getImageUrl();
      this.imageType = source.getImageType();
      this.primaryAction = source.getPrimaryAction();
      this.secondaryAction = source.getSecondaryAction();
      this.data = source.getData();
    }
    @Override
    public QuickPromotion.Builder setPromotion(String promotion) {
      if (promotion == null) {
        throw new NullPointerException("Null promotion");
      }
      this.promotion = promotion;
      return this;
    }
    @Override
    public QuickPromotion.Builder setSchemaVersion(int schemaVersion) {
      this.schemaVersion = schemaVersion;
      return this;
    }
    @Override
    public QuickPromotion.Builder setEndDate(@Nullable Date endDate) {
      // Passing null clears an end date copied in by toBuilder, and build accepts that.
      this.endDate = endDate;
      return this;
    }
    @Override
    public QuickPromotion.Builder setType(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public QuickPromotion.Builder setTrigger(String trigger) {
      if (trigger == null) {
        throw new NullPointerException("Null trigger");
      }
      this.trigger = trigger;
      return this;
    }
    @Override
    public QuickPromotion.Builder setHeader(@Nullable String header) {
      this.header = header;
      return this;
    }
    @Override
    public QuickPromotion.Builder setBody(@Nullable String body) {
      this.body = body;
      return this;
    }
    @Override
    public QuickPromotion.Builder setImageUrl(@Nullable String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }
    @Override
    public QuickPromotion.Builder setImageType(String imageType) {
      if (imageType == null) {
        throw new NullPointerException("Null imageType");
      }
      this.imageType = imageType;
      return this;
    }
    @Override
    public QuickPromotion.Builder setPrimaryAction(ButtonAction primaryAction) {
      if (primaryAction == null) {
        throw new NullPointerException("Null primaryAction");
      }
      this.primaryAction = primaryAction;
      return this;
    }
    @Override
    public QuickPromotion.Builder setSecondaryAction(@Nullable ButtonAction secondaryAction) {
      this.secondaryAction = secondaryAction;
      return this;
    }
    @Override
    public QuickPromotion.Builder setData(Map<String, String> data) {
      if (data == null) {
        throw new NullPointerException("Null data");
      }
      this.data = data;
      return this;
    }
    @Override
    public QuickPromotion build() {
      // Only the seven required fields are checked, and the five optional ones may stay null. A
      // fresh builder given everything except schemaVersion and data fails with "Missing required
      // properties: schemaVersion data".
      String missing = "";
      if (this.promotion == null) {
        missing += " promotion";
      }
      if (this.schemaVersion == null) {
        missing += " schemaVersion";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.trigger == null) {
        missing += " trigger";
      }
      if (this.imageType == null) {
        missing += " imageType";
      }
      if (this.primaryAction == null) {
        missing += " primaryAction";
      }
      if (this.data == null) {
        missing += " data";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // schemaVersion is unboxed when passed here, which cannot fail because the check above has
      // already ruled out null.
      return new AutoValue_QuickPromotion(
          this.promotion,
          this.schemaVersion,
          this.endDate,
          this.type,
          this.trigger,
          this.header,
          this.body,
          this.imageUrl,
          this.imageType,
          this.primaryAction,
          this.secondaryAction,
          this.data);
    }
  }
}
