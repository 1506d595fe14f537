/*
 * Holds an immutable set of six deep-link details: type, title, location, start time, amount and
 * welcome message. Every field is nullable and none is checked, so the Builder's build never
 * throws and an unset field simply stays null. Equality and hashing are by value over all six
 * fields, with null-aware comparison throughout. Unlike the other models, the getters carry no
 * Jackson property names.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import java.util.Date;

abstract class $AutoValue_RmdActivityDeepLink extends RmdActivityDeepLink {

  private final String type;
  private final String title;
  private final String location;
  private final Date startAt;
  /**
   * Amount is held as a String, not a number, so any formatting is kept exactly as it was
   * supplied.
   */
  private final String amount;
  private final String welcomeMessage;

  /**
   * All six values are stored as given, with no null checks, so even an all-null link is valid.
   */
  $AutoValue_RmdActivityDeepLink(
      String type,
      String title,
      String location,
      Date startAt,
      String amount,
      String welcomeMessage) {
    this.type = type;
    this.title = title;
    this.location = location;
    this.startAt = startAt;
    this.amount = amount;
    this.welcomeMessage = welcomeMessage;
  }

  @Nullable
  @Override
  public String getType() {
    return type;
  }

  @Nullable
  @Override
  public String getTitle() {
    return title;
  }

  @Nullable
  @Override
  public String getLocation() {
    return location;
  }

  @Nullable
  @Override
  public Date getStartAt() {
    return startAt;
  }

  @Nullable
  @Override
  public String getAmount() {
    return amount;
  }

  @Nullable
  @Override
  public String getWelcomeMessage() {
    return welcomeMessage;
  }

  @Override
  public String toString() {
    return "RmdActivityDeepLink{"
        + "type=" + type
        + ", title=" + title
        + ", location=" + location
        + ", startAt=" + startAt
        + ", amount=" + amount
        + ", welcomeMessage=" + welcomeMessage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RmdActivityDeepLink) {
      RmdActivityDeepLink that = (RmdActivityDeepLink) o;
      // Each field is compared in a null-aware way: two links match only if, for every field, both
      // are null or both are equal. startAt uses Date.equals, which compares the millisecond time.
      return (this.type == null ? that.getType() == null : this.type.equals(that.getType()))
          && (this.title == null ? that.getTitle() == null : this.title.equals(that.getTitle()))
          && (this.location == null ? that.getLocation() == null : this.location.equals(that.getLocation()))
          && (this.startAt == null ? that.getStartAt() == null : this.startAt.equals(that.getStartAt()))
          && (this.amount == null ? that.getAmount() == null : this.amount.equals(that.getAmount()))
          && (this.welcomeMessage == null ? that.getWelcomeMessage() == null : this.welcomeMessage.equals(that.getWelcomeMessage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Six steps of h = h * 1000003 ^ fieldHash, with 0 for null. An all-null link therefore hashes
    // to 1000003 raised to the sixth power, wrapped to int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : type.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (location == null) ? 0 : location.hashCode();
    h$ *= 1000003;
    h$ ^= (startAt == null) ? 0 : startAt.hashCode();
    h$ *= 1000003;
    h$ ^= (amount == null) ? 0 : amount.hashCode();
    h$ *= 1000003;
    h$ ^= (welcomeMessage == null) ? 0 : welcomeMessage.hashCode();
    return h$;
  }

  static final class Builder extends RmdActivityDeepLink.Builder {
    private String type;
    private String title;
    private String location;
    private Date startAt;
    private String amount;
    private String welcomeMessage;

    Builder() {
    }

    @Override
    public RmdActivityDeepLink.Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    @Override
    public RmdActivityDeepLink.Builder setLocation(String location) {
      this.location = location;
      return this;
    }

    @Override
    public RmdActivityDeepLink.Builder setType(String type) {
      this.type = type;
      return this;
    }

    @Override
    public RmdActivityDeepLink.Builder setWelcomeMessage(String welcomeMessage) {
      this.welcomeMessage = welcomeMessage;
      return this;
    }

    @Override
    public RmdActivityDeepLink.Builder setStartAt(Date startAt) {
      this.startAt = startAt;
      return this;
    }

    @Override
    public RmdActivityDeepLink.Builder setAmount(String amount) {
      this.amount = amount;
      return this;
    }

    @Override
    public RmdActivityDeepLink build() {
      // No required-field check is made here, so calling build on a fresh Builder returns a link
      // with all fields null.
      return new AutoValue_RmdActivityDeepLink(
          this.type,
          this.title,
          this.location,
          this.startAt,
          this.amount,
          this.welcomeMessage);
    }
  }
}
