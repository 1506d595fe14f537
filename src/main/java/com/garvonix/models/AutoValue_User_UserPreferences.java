/*
 * Holds four optional user settings, two yes/no answers and two text values, each of which may be
 * null and each written by Jackson under a snake_case JSON key. The nested Builder accepts any
 * combination, including none at all, and build copies whatever is set into an immutable instance,
 * so unset values stay null. Equality, hashing and toString all treat null as an ordinary value.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_User_UserPreferences extends User.UserPreferences {
  /**
   * A boxed Boolean rather than boolean, so that null can mean no answer, distinct from false.
   */
  private final Boolean twoWayMessaging;
  private final Boolean worksAtASchool;
  private final String receivePhoneCalls;
  private final String preferredLanguage;

  private AutoValue_User_UserPreferences(
      @Nullable Boolean twoWayMessaging,
      @Nullable Boolean worksAtASchool,
      @Nullable String receivePhoneCalls,
      @Nullable String preferredLanguage) {
    this.twoWayMessaging = twoWayMessaging;
    this.worksAtASchool = worksAtASchool;
    this.receivePhoneCalls = receivePhoneCalls;
    this.preferredLanguage = preferredLanguage;
  }

  @Override
  @Nullable
  @JsonProperty("two_way_messaging")
  public Boolean getTwoWayMessaging() {
    return twoWayMessaging;
  }

  @Override
  @Nullable
  @JsonProperty("works_at_a_school")
  public Boolean getWorksAtASchool() {
    return worksAtASchool;
  }

  @Override
  @Nullable
  @JsonProperty("receive_phone_calls")
  public String getReceivePhoneCalls() {
    return receivePhoneCalls;
  }

  @Override
  @Nullable
  @JsonProperty("preferred_language")
  public String getPreferredLanguage() {
    return preferredLanguage;
  }

  @Override
  public String toString() {
    return "UserPreferences{"
         + "twoWayMessaging=" + twoWayMessaging + ", "
         + "worksAtASchool=" + worksAtASchool + ", "
         + "receivePhoneCalls=" + receivePhoneCalls + ", "
         + "preferredLanguage=" + preferredLanguage
        + "}";
  }

  /**
   * Compares field by field against any User.UserPreferences through its getters, with null
   * handled explicitly: two nulls match, null never matches a value, and otherwise Boolean or
   * String equals decides, so "a" equals "a" but not "A".
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User.UserPreferences) {
      User.UserPreferences that = (User.UserPreferences) o;
      return (this.twoWayMessaging == null ? that.getTwoWayMessaging() == null : this.twoWayMessaging.equals(that.getTwoWayMessaging()))
           && (this.worksAtASchool == null ? that.getWorksAtASchool() == null : this.worksAtASchool.equals(that.getWorksAtASchool()))
           && (this.receivePhoneCalls == null ? that.getReceivePhoneCalls() == null : this.receivePhoneCalls.equals(that.getReceivePhoneCalls()))
           && (this.preferredLanguage == null ? that.getPreferredLanguage() == null : this.preferredLanguage.equals(that.getPreferredLanguage()));
    }
    return false;
  }

  /**
   * Multiplies the running value by 1000003 and XORs each value's hash in field order, with null
   * contributing 0. An instance with all four values null therefore hashes to 1 multiplied by
   * 1000003 four times with int overflow.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (twoWayMessaging == null) ? 0 : this.twoWayMessaging.hashCode();
    h$ *= 1000003;
    h$ ^= (worksAtASchool == null) ? 0 : this.worksAtASchool.hashCode();
    h$ *= 1000003;
    h$ ^= (receivePhoneCalls == null) ? 0 : this.receivePhoneCalls.hashCode();
    h$ *= 1000003;
    h$ ^= (preferredLanguage == null) ? 0 : this.preferredLanguage.hashCode();
    return h$;
  }

  /**
   * Nothing is required here, so new Builder().build() yields an instance whose getters all return
   * null.
   */
  public static final class Builder extends User.UserPreferences.Builder {
    private Boolean twoWayMessaging;
    private Boolean worksAtASchool;
    private String receivePhoneCalls;
    private String preferredLanguage;
    public Builder() {
    }
    /**
     * Copies all four values, nulls included, so the result equals source until a setter changes
     * it; source itself must not be null.
     */
    public Builder(User.UserPreferences source) {
      this.twoWayMessaging = source.getTwoWayMessaging();
      this.worksAtASchool = source.getWorksAtASchool();
      this.receivePhoneCalls = source.getReceivePhoneCalls();
      this.preferredLanguage = source.getPreferredLanguage();
    }
    @Override
    public User.UserPreferences.Builder setTwoWayMessaging(@Nullable Boolean twoWayMessaging) {
      this.twoWayMessaging = twoWayMessaging;
      return this;
    }
    @Override
    public User.UserPreferences.Builder setWorksAtASchool(@Nullable Boolean worksAtASchool) {
      this.worksAtASchool = worksAtASchool;
      return this;
    }
    @Override
    public User.UserPreferences.Builder setReceivePhoneCalls(@Nullable String receivePhoneCalls) {
      this.receivePhoneCalls = receivePhoneCalls;
      return this;
    }
    @Override
    public User.UserPreferences.Builder setPreferredLanguage(@Nullable String preferredLanguage) {
      this.preferredLanguage = preferredLanguage;
      return this;
    }
    /**
     * Never throws for missing values; it passes the current fields, null or not, straight to the
     * constructor.
     */
    @Override
    public User.UserPreferences build() {
      return new AutoValue_User_UserPreferences(
          this.twoWayMessaging,
          this.worksAtASchool,
          this.receivePhoneCalls,
          this.preferredLanguage);
    }
  }

}
