/*
 * Holds one quick promotion in twelve final fields, each exposed to Jackson under a snake_case key
 * through its getter. Six references are required and rejected when null (promotion, type,
 * trigger, body, imageType and primaryAction), while endDate, header, imageUrl, secondaryAction
 * and data may be null, and schemaVersion is a primitive int. The nested Builder enforces the same
 * rules: required setters throw on null at once, and build() reports every required property never
 * set, schemaVersion included, before calling the concrete constructor. equals and hashCode use
 * null-aware comparisons for the optional fields.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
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
  private final QuickPromotion.ButtonAction primaryAction;
  private final QuickPromotion.ButtonAction secondaryAction;
  private final Map<String, String> data;

  $AutoValue_QuickPromotion(
      String promotion,
      int schemaVersion,
      Date endDate,
      String type,
      String trigger,
      String header,
      String body,
      String imageUrl,
      String imageType,
      QuickPromotion.ButtonAction primaryAction,
      QuickPromotion.ButtonAction secondaryAction,
      Map<String, String> data) {
    // Checks run in parameter order, so when several required values are null the exception names
    // the first of them, for example promotion before type.
    if (promotion == null) {
      throw new NullPointerException("Null promotion");
    }
    this.promotion = promotion;
    // A primitive needs no check; 0 is stored like any other version.
    this.schemaVersion = schemaVersion;
    // Optional values are stored without checks and may stay null, matching the @Nullable on their
    // getters.
    this.endDate = endDate;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (trigger == null) {
      throw new NullPointerException("Null trigger");
    }
    this.trigger = trigger;
    this.header = header;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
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
    this.data = data;
  }

  /**
   * The JSON key is given explicitly on each getter, so renaming a Java method does not change the
   * serialized name.
   */
  @JsonProperty("promotion")
  @PromotionType
  @Override
  public String getPromotion() {
    return promotion;
  }

  @JsonProperty("schema_version")
  @Override
  public int getSchemaVersion() {
    return schemaVersion;
  }

  @JsonProperty("end_date")
  @Nullable
  @Override
  public Date getEndDate() {
    return endDate;
  }

  @JsonProperty("type")
  @ActionType
  @Override
  public String getType() {
    return type;
  }

  @JsonProperty("trigger")
  @TriggerType
  @Override
  public String getTrigger() {
    return trigger;
  }

  @JsonProperty("header")
  @Nullable
  @Override
  public String getHeader() {
    return header;
  }

  @JsonProperty("body")
  @Override
  public String getBody() {
    return body;
  }

  @JsonProperty("image_url")
  @Nullable
  @Override
  public String getImageUrl() {
    return imageUrl;
  }

  @JsonProperty("image_type")
  @ImageType
  @Override
  public String getImageType() {
    return imageType;
  }

  @JsonProperty("primary_action")
  @Override
  public QuickPromotion.ButtonAction getPrimaryAction() {
    return primaryAction;
  }

  @JsonProperty("secondary_action")
  @Nullable
  @Override
  public QuickPromotion.ButtonAction getSecondaryAction() {
    return secondaryAction;
  }

  @JsonProperty("data")
  @Nullable
  @Override
  public Map<String, String> getData() {
    return data;
  }

  @Override
  public String toString() {
    // String concatenation prints a null optional field as the text "null", so this never throws
    // on those fields.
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
    // Accepts any QuickPromotion and compares through its getters; required fields call equals
    // directly because the constructor rejects null for them, while optional fields first check
    // for null on this side.
    if (o instanceof QuickPromotion) {
      QuickPromotion that = (QuickPromotion) o;
      return this.promotion.equals(that.getPromotion())
          && this.schemaVersion == that.getSchemaVersion()
          && (this.endDate == null ? that.getEndDate() == null : this.endDate.equals(that.getEndDate()))
          && this.type.equals(that.getType())
          && this.trigger.equals(that.getTrigger())
          && (this.header == null ? that.getHeader() == null : this.header.equals(that.getHeader()))
          && this.body.equals(that.getBody())
          && (this.imageUrl == null ? that.getImageUrl() == null : this.imageUrl.equals(that.getImageUrl()))
          && this.imageType.equals(that.getImageType())
          && this.primaryAction.equals(that.getPrimaryAction())
          && (this.secondaryAction == null ? that.getSecondaryAction() == null : this.secondaryAction.equals(that.getSecondaryAction()))
          && (this.data == null ? that.getData() == null : this.data.equals(that.getData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in declaration order by multiplying by 1000003 and then XOR-ing its
    // hash, and a null optional field contributes 0, so values equal under equals get the same
    // hash; because the multiply precedes each XOR, the same values placed in different fields
    // give a different hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= promotion.hashCode();
    h$ *= 1000003;
    // XOR-ing the version as its own value means, for example, that version 1 flips only the
    // lowest bit of the running hash.
    h$ ^= schemaVersion;
    h$ *= 1000003;
    h$ ^= (endDate == null) ? 0 : endDate.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= trigger.hashCode();
    h$ *= 1000003;
    h$ ^= (header == null) ? 0 : header.hashCode();
    h$ *= 1000003;
    h$ ^= body.hashCode();
    h$ *= 1000003;
    h$ ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= imageType.hashCode();
    h$ *= 1000003;
    h$ ^= primaryAction.hashCode();
    h$ *= 1000003;
    h$ ^= (secondaryAction == null) ? 0 : secondaryAction.hashCode();
    h$ *= 1000003;
    h$ ^= (data == null) ? 0 : data.hashCode();
    return h$;
  }

  /**
   * Every setter returns this builder for chaining, and each build() call constructs a new value
   * from the current fields, so one builder can produce several values.
   */
  static final class Builder extends QuickPromotion.Builder {
    private String promotion;
    /**
     * Boxed so that null means setSchemaVersion was never called; build() then lists schemaVersion
     * as missing, whereas an explicit 0 passes.
     */
    private Integer schemaVersion;
    private Date endDate;
    private String type;
    private String trigger;
    private String header;
    private String body;
    private String imageUrl;
    private String imageType;
    private QuickPromotion.ButtonAction primaryAction;
    private QuickPromotion.ButtonAction secondaryAction;
    private Map<String, String> data;

    Builder() {
    }

    @Override
    public QuickPromotion.Builder setType(String type) {
      // Required setters throw at call time, so a null never reaches these fields and build() only
      // has to detect properties that were never set.
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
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
    public QuickPromotion.Builder setTrigger(String trigger) {
      if (trigger == null) {
        throw new NullPointerException("Null trigger");
      }
      this.trigger = trigger;
      return this;
    }

    @Override
    public QuickPromotion.Builder setSchemaVersion(int schemaVersion) {
      this.schemaVersion = schemaVersion;
      return this;
    }

    /**
     * Optional setters accept null, which also clears a value set earlier on the same builder.
     */
    @Override
    public QuickPromotion.Builder setHeader(String header) {
      this.header = header;
      return this;
    }

    @Override
    public QuickPromotion.Builder setBody(String body) {
      if (body == null) {
        throw new NullPointerException("Null body");
      }
      this.body = body;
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
    public QuickPromotion.Builder setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    @Override
    public QuickPromotion.Builder setPrimaryAction(QuickPromotion.ButtonAction primaryAction) {
      if (primaryAction == null) {
        throw new NullPointerException("Null primaryAction");
      }
      this.primaryAction = primaryAction;
      return this;
    }

    @Override
    public QuickPromotion.Builder setSecondaryAction(QuickPromotion.ButtonAction secondaryAction) {
      this.secondaryAction = secondaryAction;
      return this;
    }

    @Override
    public QuickPromotion.Builder setEndDate(Date endDate) {
      this.endDate = endDate;
      return this;
    }

    @Override
    public QuickPromotion.Builder setData(Map<String, String> data) {
      this.data = data;
      return this;
    }

    @Override
    public QuickPromotion build() {
      // Every missing name is appended, in this order, before throwing; with only promotion and
      // body set the message is "Missing required properties: schemaVersion type trigger imageType
      // primaryAction".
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
      if (this.body == null) {
        missing += " body";
      }
      if (this.imageType == null) {
        missing += " imageType";
      }
      if (this.primaryAction == null) {
        missing += " primaryAction";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Optional fields are passed as stored, possibly null, in constructor parameter order.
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
