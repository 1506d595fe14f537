/*
 * Holds sharing settings in final fields: a banner suspend time and four nested channel entries,
 * each read through a getter bound to a JSON key. Instances come only from the nested Builder,
 * because the constructor is private. Its build() checks that all five values were set before
 * constructing, so every field is non-null afterwards. equals and hashCode rely on that to compare
 * and hash fields without null checks. equals accepts any Settings.Sharing with equal values, not
 * just this class.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Sharing extends Settings.Sharing {

  private final int inviteBannerSuspendTime;
  private final Settings.EmailWithRole email;
  private final Settings.SocialSite facebook;
  private final Settings.SocialSite twitter;
  private final Settings.SocialSite sms;

  private AutoValue_Settings_Sharing(
      int inviteBannerSuspendTime,
      Settings.EmailWithRole email,
      Settings.SocialSite facebook,
      Settings.SocialSite twitter,
      Settings.SocialSite sms) {
    this.inviteBannerSuspendTime = inviteBannerSuspendTime;
    this.email = email;
    this.facebook = facebook;
    this.twitter = twitter;
    this.sms = sms;
  }

  /**
   * Jackson binds this getter to the JSON key "postpone_invite_banner_for", which differs from the
   * Java name, so renaming either side changes the JSON form.
   */
  @JsonProperty("postpone_invite_banner_for")
  @Override
  public int getInviteBannerSuspendTime() {
    return inviteBannerSuspendTime;
  }

  @JsonProperty("email")
  @Override
  public Settings.EmailWithRole getEmail() {
    return email;
  }

  @JsonProperty("facebook")
  @Override
  public Settings.SocialSite getFacebook() {
    return facebook;
  }

  @JsonProperty("twitter")
  @Override
  public Settings.SocialSite getTwitter() {
    return twitter;
  }

  @JsonProperty("sms")
  @Override
  public Settings.SocialSite getSms() {
    return sms;
  }

  @Override
  public String toString() {
    return "Sharing{"
        + "inviteBannerSuspendTime=" + inviteBannerSuspendTime + ", "
        + "email=" + email + ", "
        + "facebook=" + facebook + ", "
        + "twitter=" + twitter + ", "
        + "sms=" + sms
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Sharing) {
      Settings.Sharing that = (Settings.Sharing) o;
      // Fields are dereferenced directly because build() never lets a null through. The other side
      // is read through its getters, so any Settings.Sharing holding the same values compares
      // equal.
      return (this.inviteBannerSuspendTime == that.getInviteBannerSuspendTime())
           && (this.email.equals(that.getEmail()))
           && (this.facebook.equals(that.getFacebook()))
           && (this.twitter.equals(that.getTwitter()))
           && (this.sms.equals(that.getSms()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field, so field order matters; e.g. with
    // inviteBannerSuspendTime 5 the first step gives 1000003 ^ 5 = 1000006.
    int h = 1;
    h *= 1000003;
    h ^= inviteBannerSuspendTime;
    h *= 1000003;
    h ^= email.hashCode();
    h *= 1000003;
    h ^= facebook.hashCode();
    h *= 1000003;
    h ^= twitter.hashCode();
    h *= 1000003;
    h ^= sms.hashCode();
    return h;
  }

  static final class Builder extends Settings.Sharing.Builder {
    /**
     * Boxed so that null can mean "never set"; 0 is a valid suspend time and passes the build()
     * check.
     */
    private Integer inviteBannerSuspendTime;
    private Settings.EmailWithRole email;
    private Settings.SocialSite facebook;
    private Settings.SocialSite twitter;
    private Settings.SocialSite sms;

    Builder() {
    }

    /**
     * Copies every value from an existing instance, so a caller can change a few fields and build
     * a modified copy.
     */
    Builder(Settings.Sharing source) {
      this.inviteBannerSuspendTime = source.getInviteBannerSuspendTime();
      this.email = source.getEmail();
      this.facebook = source.getFacebook();
      this.twitter = source.getTwitter();
      this.sms = source.getSms();
    }

    @Override
    public Settings.Sharing.Builder setInviteBannerSuspendTime(int inviteBannerSuspendTime) {
      this.inviteBannerSuspendTime = inviteBannerSuspendTime;
      return this;
    }

    @Override
    public Settings.Sharing.Builder setEmail(Settings.EmailWithRole email) {
      this.email = email;
      return this;
    }

    @Override
    public Settings.Sharing.Builder setFacebook(Settings.SocialSite facebook) {
      this.facebook = facebook;
      return this;
    }

    @Override
    public Settings.Sharing.Builder setTwitter(Settings.SocialSite twitter) {
      this.twitter = twitter;
      return this;
    }

    @Override
    public Settings.Sharing.Builder setSms(Settings.SocialSite sms) {
      this.sms = sms;
      return this;
    }

    @Override
    public Settings.Sharing build() {
      // Collects the names of all unset properties before failing, so one exception lists them
      // together; e.g. with email and sms unset the message is "Missing required properties: email
      // sms".
      String missing = "";
      if (this.inviteBannerSuspendTime == null) {
        missing += " inviteBannerSuspendTime";
      }
      if (this.email == null) {
        missing += " email";
      }
      if (this.facebook == null) {
        missing += " facebook";
      }
      if (this.twitter == null) {
        missing += " twitter";
      }
      if (this.sms == null) {
        missing += " sms";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Sharing(
          this.inviteBannerSuspendTime,
          this.email,
          this.facebook,
          this.twitter,
          this.sms);
    }
  }

}
