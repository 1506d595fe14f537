/*
 * Serializable Jackson bean holding the fields of an activity before it is published, plus three
 * static lookups that map an activity type string to a hero image, a lowercase display name and a
 * title hint. The class-level JsonInclude drops null fields and null content when serializing;
 * start_at is the one field that is always written. The three lookups share the same four type
 * keys and throw on anything else, so a new type has to be added to every switch.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.R;
import com.garvonix.utils.ResUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Represents the "Unpublished" model for an activity.
 */
@JsonInclude(
  value = JsonInclude.Include.NON_NULL,
  content = JsonInclude.Include.NON_NULL
)
public class PendingRmdActivity implements Serializable {
  @JsonProperty("event_type")
  @NonNull
  private String type;
  @JsonProperty("title")
  @NonNull
  private String title;
  @JsonProperty("location")
  @Nullable
  private String location;
  /**
   * ALWAYS overrides the class-level NON_NULL rule, so a null start date is written as null rather
   * than left out. The date is written as a string in UTC with an English locale.
   */
  @JsonProperty("start_at")
  @JsonInclude(JsonInclude.Include.ALWAYS)
  @JsonFormat(locale = "en", timezone = "UTC", shape = JsonFormat.Shape.STRING)
  @NonNull
  private Date startAt;
  @JsonProperty("amount_per_person")
  @Nullable
  private Integer amountPerPerson;
  @JsonProperty("group_ids")
  @NonNull
  private List<Long> groupRecipients;
  @JsonProperty("recipient_ids")
  @NonNull
  private List<Long> individualRecipients;
  /**
   * Boxed Boolean fields like this one may be null, and the class-level rule then leaves them out
   * of the JSON.
   */
  @JsonProperty("disable_replies")
  private Boolean repliesDisabled;
  @JsonProperty("has_children")
  private Boolean hasChildren;
  @JsonProperty("welcome_msg_body")
  @Nullable
  private String welcomeMessage;
  @JsonProperty("collect_online")
  private Boolean collectViaRemind;
  @JsonProperty("state")
  private String state;

  public void setType(@NonNull String type) {
    this.type = type;
  }

  public @NonNull String getType() {
    return type;
  }

  public void setTitle(@NonNull String title) {
    this.title = title;
  }

  public @NonNull String getTitle() {
    return title;
  }

  public void setLocation(@Nullable String location) {
    this.location = location;
  }

  public @Nullable String getLocation() {
    return location;
  }

  public void setStartAt(@NonNull Date startAt) {
    this.startAt = startAt;
  }

  public @NonNull Date getStartAt() {
    return startAt;
  }

  public void setAmountPerPerson(@Nullable Integer amountPerPerson) {
    this.amountPerPerson = amountPerPerson;
  }

  public @Nullable Integer getAmountPerPerson() {
    return amountPerPerson;
  }

  public void setGroupRecipients(@NonNull List<Long> groupRecipients) {
    this.groupRecipients = groupRecipients;
  }

  public @NonNull List<Long> getGroupRecipients() {
    return groupRecipients;
  }

  public void setIndividualRecipients(@NonNull List<Long> individualRecipients) {
    this.individualRecipients = individualRecipients;
  }

  public @NonNull List<Long> getIndividualRecipients() {
    return individualRecipients;
  }

  public void setRepliesDisabled(Boolean repliesDisabled) {
    this.repliesDisabled = repliesDisabled;
  }

  public Boolean isRepliesDisabled() {
    return repliesDisabled;
  }

  public void setHasChildren(Boolean hasChildren) {
    this.hasChildren = hasChildren;
  }

  public Boolean isHasChildren() {
    return hasChildren;
  }

  public void setWelcomeMessage(@Nullable String welcomeMessage) {
    this.welcomeMessage = welcomeMessage;
  }

  public @Nullable String getWelcomeMessage() {
    return welcomeMessage;
  }

  public void setCollectViaRemind(Boolean collectViaRemind) {
    this.collectViaRemind = collectViaRemind;
  }

  public Boolean isCollectViaRemind() {
    return collectViaRemind;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getState() {
    return state;
  }

  /**
   * Maps the type to a drawable resource id; for example, "field_trip" yields
   * ic_activity_creation_fieldtrip. A switch on a null String throws NullPointerException before
   * the default branch is reached, and any other unlisted value throws IllegalArgumentException.
   */
  public static int getActivityTypeHeroImage(String type) {
    final int heroImageResId;
    switch (type) {
      case "order":
        heroImageResId = R.drawable.ic_activity_creation_sale;
        break;
      case "fundraiser":
        heroImageResId = R.drawable.ic_activity_creation_fundraiser;
        break;
      case "event":
        heroImageResId = R.drawable.ic_activity_creation_events;
        break;
      case "field_trip":
        heroImageResId = R.drawable.ic_activity_creation_fieldtrip;
        break;
      default:
        throw new IllegalArgumentException("Unsupported activity type " + type);
    }
    return heroImageResId;
  }

  /**
   * Looks up a localized string through ResUtil and lowercases it with the default locale. Note
   * that "order" maps to the orders string. Null and unknown types fail the same way as in
   * getActivityTypeHeroImage.
   */
  public static String getFriendlyActivityType(String type) {
    final String name;
    switch (type) {
      case "order":
        name = ResUtil.getString(R.string.orders).toLowerCase();
        break;
      case "fundraiser":
        name = ResUtil.getString(R.string.fundraiser).toLowerCase();
        break;
      case "event":
        name = ResUtil.getString(R.string.event).toLowerCase();
        break;
      case "field_trip":
        name = ResUtil.getString(R.string.field_trip).toLowerCase();
        break;
      default:
        throw new IllegalArgumentException("Unsupported activity type " + type);
    }
    return name;
  }

  /**
   * Returns the localized hint without changing its case, unlike getFriendlyActivityType. It uses
   * the same four keys and throws the same exceptions.
   */
  public static String getActivityTitleHint(String type) {
    final String hint;
    switch (type) {
      case "order":
        hint = ResUtil.getString(R.string.orders_title_hint);
        break;
      case "fundraiser":
        hint = ResUtil.getString(R.string.fundraiser_title_hint);
        break;
      case "event":
        hint = ResUtil.getString(R.string.event_title_hint);
        break;
      case "field_trip":
        hint = ResUtil.getString(R.string.field_trip_title_hint);
        break;
      default:
        throw new IllegalArgumentException("Unsupported activity type " + type);
    }
    return hint;
  }
}
