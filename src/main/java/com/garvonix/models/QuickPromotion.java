/*
 * Describes a promotion the server sends for the client to show: its type, trigger, header, body,
 * image, one or two buttons and a map of extra data. Jackson reads it through the Builder named in
 * @JsonDeserialize, and reads each button through ButtonAction's own builder. isShowable() uses
 * schema_version and end_date to decide whether a received promotion may be shown. toBuilder()
 * gives a builder filled with this promotion's values, so a changed copy can be built from it.
 */
package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.utils.DateUtils;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;
import java.util.Date;
import java.util.Map;

@JsonDeserialize(builder = AutoValue_QuickPromotion.Builder.class)
public abstract class QuickPromotion implements Parcelable {

  public static Builder builder() {
    return new AutoValue_QuickPromotion.Builder();
  }

  @JsonProperty("promotion")
  public abstract String getPromotion();

  @JsonProperty("schema_version")
  public abstract int getSchemaVersion();

  @Nullable
  @JsonProperty("end_date")
  public abstract Date getEndDate();

  @JsonProperty("type")
  public abstract String getType();

  @JsonProperty("trigger")
  public abstract String getTrigger();

  @Nullable
  @JsonProperty("header")
  public abstract String getHeader();

  @Nullable
  @JsonProperty("body")
  public abstract String getBody();

  @Nullable
  @JsonProperty("image_url")
  public abstract String getImageUrl();

  @JsonProperty("image_type")
  public abstract String getImageType();

  @JsonProperty("primary_action")
  public abstract ButtonAction getPrimaryAction();

  @Nullable
  @JsonProperty("secondary_action")
  public abstract ButtonAction getSecondaryAction();

  @JsonProperty("data")
  public abstract Map<String, String> getData();

  public abstract Builder toBuilder();

  /** The highest schema_version the client shows. */
  public static final int SCHEMA_VERSION_SUPPORTED = 3;

  /** Showable when its schema version is supported and its end date (if any) is still ahead. */
  @JsonIgnore
  public boolean isShowable() {
    // A promotion whose schema is newer than SCHEMA_VERSION_SUPPORTED is never shown. With the
    // constant at 3, versions 3 and below go on to the date check and version 4 returns false.
    if (getSchemaVersion() > SCHEMA_VERSION_SUPPORTED) {
      return false;
    }
    Date endDate = getEndDate();
    // A promotion with no end date never expires. Otherwise the time from
    // DateUtils.getCurrentTimeCalendar() must be strictly before end_date, so a promotion whose
    // end date equals the current instant is no longer showable.
    return endDate == null || DateUtils.getCurrentTimeCalendar().getTime().before(endDate);
  }

  public abstract static class Builder implements ModelBuilder<QuickPromotion> {
    @JsonProperty("promotion")
    public abstract Builder setPromotion(String promotion);

    @JsonProperty("schema_version")
    public abstract Builder setSchemaVersion(int schemaVersion);

    @JsonProperty("end_date")
    public abstract Builder setEndDate(@Nullable Date endDate);

    @JsonProperty("type")
    public abstract Builder setType(String type);

    @JsonProperty("trigger")
    public abstract Builder setTrigger(String trigger);

    @JsonProperty("header")
    public abstract Builder setHeader(@Nullable String header);

    @JsonProperty("body")
    public abstract Builder setBody(@Nullable String body);

    @JsonProperty("image_url")
    public abstract Builder setImageUrl(@Nullable String imageUrl);

    @JsonProperty("image_type")
    public abstract Builder setImageType(String imageType);

    @JsonProperty("primary_action")
    public abstract Builder setPrimaryAction(ButtonAction primaryAction);

    @JsonProperty("secondary_action")
    public abstract Builder setSecondaryAction(@Nullable ButtonAction secondaryAction);

    @JsonProperty("data")
    public abstract Builder setData(Map<String, String> data);

    @Override
    public abstract QuickPromotion build();
  }

  /**
   * Jackson reads each primary_action and secondary_action object through this class's own
   * builder. A button is Serializable as well as Parcelable, while the enclosing promotion is only
   * Parcelable.
   */
  @JsonDeserialize(builder = AutoValue_QuickPromotion_ButtonAction.Builder.class)
  public abstract static class ButtonAction implements Parcelable, Serializable {

    public static Builder builder() {
      return new AutoValue_QuickPromotion_ButtonAction.Builder();
    }

    @JsonProperty("label")
    public abstract String getLabel();

    @JsonProperty("action")
    public abstract String getAction();

    @Nullable
    @JsonProperty("action_data")
    public abstract String getActionData();

    public abstract Builder toBuilder();

    public abstract static class Builder implements ModelBuilder<ButtonAction> {
      @JsonProperty("label")
      public abstract Builder setLabel(String label);

      @JsonProperty("action")
      public abstract Builder setAction(String action);

      @JsonProperty("action_data")
      public abstract Builder setActionData(@Nullable String actionData);

      @Override
      public abstract ButtonAction build();
    }
  }
}
