/*
 * Bundles invite settings: role-based email details, three Settings.SocialSite entries named
 * facebook, sms and twitter, and a url string. All five are required and exposed under JSON keys
 * of the same names. The Builder collects them through setters that throw on null, and build()
 * names every one left unset. The constructor then checks each again before storing it. equals,
 * hashCode and toString all walk the five fields in the same order.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Invite extends Settings.Invite {

  private final Settings.EmailWithRole email;
  private final Settings.SocialSite facebook;
  private final Settings.SocialSite sms;
  private final Settings.SocialSite twitter;
  private final String url;

  AutoValue_Settings_Invite(
      Settings.EmailWithRole email,
      Settings.SocialSite facebook,
      Settings.SocialSite sms,
      Settings.SocialSite twitter,
      String url) {
    // Checks run email, facebook, sms, twitter, url and stop at the first null, so a null sms with
    // a null url reports Null sms.
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (facebook == null) {
      throw new NullPointerException("Null facebook");
    }
    this.facebook = facebook;
    if (sms == null) {
      throw new NullPointerException("Null sms");
    }
    this.sms = sms;
    if (twitter == null) {
      throw new NullPointerException("Null twitter");
    }
    this.twitter = twitter;
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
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

  @JsonProperty("sms")
  @Override
  public Settings.SocialSite getSms() {
    return sms;
  }

  @JsonProperty("twitter")
  @Override
  public Settings.SocialSite getTwitter() {
    return twitter;
  }

  @JsonProperty("url")
  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String toString() {
    // Nested values appear through their own toString methods, so the result nests their text
    // inside this one.
    return "Invite{"
        + "email=" + email
        + ", facebook=" + facebook
        + ", sms=" + sms
        + ", twitter=" + twitter
        + ", url=" + url
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Invite) {
      Settings.Invite that = (Settings.Invite) o;
      // Any Settings.Invite is compared through its getters; && stops at the first differing
      // field, starting with email.
      return this.email.equals(that.getEmail())
          && this.facebook.equals(that.getFacebook())
          && this.sms.equals(that.getSms())
          && this.twitter.equals(that.getTwitter())
          && this.url.equals(that.getUrl());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Five rounds of multiplying by 1000003 and then XORing; overflow wraps silently, and the
    // field order matches equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= email.hashCode();
    h$ *= 1000003;
    h$ ^= facebook.hashCode();
    h$ *= 1000003;
    h$ ^= sms.hashCode();
    h$ *= 1000003;
    h$ ^= twitter.hashCode();
    h$ *= 1000003;
    h$ ^= url.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Invite.Builder {
    /**
     * A null in a Builder field means its setter was never called, since every setter refuses
     * null.
     */
    private Settings.EmailWithRole email;
    private Settings.SocialSite facebook;
    private Settings.SocialSite sms;
    private Settings.SocialSite twitter;
    private String url;

    Builder() {
    }

    @Override
    public Settings.Invite build() {
      // Each unset field adds its name with a leading space; for example, with only email and url
      // set the message is Missing required properties: facebook sms twitter.
      String missing = "";
      if (this.email == null) {
        missing += " email";
      }
      if (this.facebook == null) {
        missing += " facebook";
      }
      if (this.sms == null) {
        missing += " sms";
      }
      if (this.twitter == null) {
        missing += " twitter";
      }
      if (this.url == null) {
        missing += " url";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Invite(
          this.email,
          this.facebook,
          this.sms,
          this.twitter,
          this.url);
    }

    /**
     * Stores the EmailWithRole as given; its own optional parent and student are not inspected
     * here.
     */
    @Override
    public Settings.Invite.Builder setEmail(Settings.EmailWithRole email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }

    @Override
    public Settings.Invite.Builder setFacebook(Settings.SocialSite facebook) {
      if (facebook == null) {
        throw new NullPointerException("Null facebook");
      }
      this.facebook = facebook;
      return this;
    }

    @Override
    public Settings.Invite.Builder setSms(Settings.SocialSite sms) {
      if (sms == null) {
        throw new NullPointerException("Null sms");
      }
      this.sms = sms;
      return this;
    }

    @Override
    public Settings.Invite.Builder setTwitter(Settings.SocialSite twitter) {
      if (twitter == null) {
        throw new NullPointerException("Null twitter");
      }
      this.twitter = twitter;
      return this;
    }

    @Override
    public Settings.Invite.Builder setUrl(String url) {
      if (url == null) {
        throw new NullPointerException("Null url");
      }
      this.url = url;
      return this;
    }
  }
}
