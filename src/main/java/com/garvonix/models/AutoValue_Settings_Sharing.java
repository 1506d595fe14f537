/*
 * Bundles the sharing settings into one immutable value: an int for how long the invite banner is
 * suspended, an email entry of type Settings.EmailWithRole and three Settings.SocialSite entries.
 * All five fields are required. The nested Builder reports every unset field together and only
 * then calls the private constructor. equals and hashCode walk the fields in declaration order and
 * defer to each nested type's own equality.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_Sharing extends Settings.Sharing {
  /**
   * Jackson reads and writes this field as "postpone_invite_banner_for", so code handling the
   * serialized form must use that name rather than the field name.
   */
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
      // The int is compared first, so a mismatch there returns false without calling the nested
      // equals methods; any Settings.Sharing, not only this class, can match.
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
    // Each of the five steps multiplies by 1000003 and XORs in one field, and int overflow wraps
    // silently; reordering the steps changes the hash but leaves equals unaffected.
    int h = 1;
    h *= 1000003;
    h ^= this.inviteBannerSuspendTime;
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= this.facebook.hashCode();
    h *= 1000003;
    h ^= this.twitter.hashCode();
    h *= 1000003;
    h ^= this.sms.hashCode();
    return h;
  }

  public static final class Builder extends Settings.Sharing.Builder {
    /**
     * Null means unset; the copy constructor fills it from the source's primitive getter, so a
     * copied builder never leaves it null.
     */
    private Integer inviteBannerSuspendTime;
    private Settings.EmailWithRole email;
    private Settings.SocialSite facebook;
    private Settings.SocialSite twitter;
    private Settings.SocialSite sms;
    public Builder() {
    }
    public Builder(Settings.Sharing source) {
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
      // Each null field adds its name; a builder with every field set except the int fails with
      // "Missing required properties: inviteBannerSuspendTime".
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
