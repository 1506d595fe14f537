/*
 * Holds nineteen required settings values in final fields, each exposed through a getter that
 * Jackson maps to a JSON key with @JsonProperty. The constructor is private and is called only
 * from the nested Builder's build(). Callers fill a Builder with chained setters, or copy values
 * from an existing Settings, and then call build(). build() refuses to construct while any field
 * is null. equals, hashCode and toString rely on that, because they dereference every field
 * without null checks.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_Settings extends Settings {

  private final Users users;

  private final Sharing sharing;

  private final Invite invite;

  private final Groups groups;

  private final Settings.Messages messages;

  private final Organizations organizations;

  private final Devices devices;

  private final Services services;

  private final Group group;

  private final Chats chats;

  private final PusherInfo pusherInfo;

  /**
   * Kept as a plain String, so equals and hashCode treat it as exact text rather than as a parsed
   * version.
   */
  private final String reactionSettingsVersion;

  /**
   * The list reference passed to the builder is stored as is, without a copy, so later changes to
   * the caller's list show through the getter.
   */
  private final List<Country> countries;

  private final ManualInvite manualInvite;

  private final Languages languages;

  private final Composer composer;

  private final Privacy privacy;

  private final Payment payment;

  private final List<Grade> grades;

  /**
   * Stores arguments without checking them; non-null values are guaranteed only because build()
   * checks every field before calling this.
   */
  private AutoValue_Settings(
      Users users,
      Sharing sharing,
      Invite invite,
      Groups groups,
      Settings.Messages messages,
      Organizations organizations,
      Devices devices,
      Services services,
      Group group,
      Chats chats,
      PusherInfo pusherInfo,
      String reactionSettingsVersion,
      List<Country> countries,
      ManualInvite manualInvite,
      Languages languages,
      Composer composer,
      Privacy privacy,
      Payment payment,
      List<Grade> grades) {
    this.users = users;
    this.sharing = sharing;
    this.invite = invite;
    this.groups = groups;
    this.messages = messages;
    this.organizations = organizations;
    this.devices = devices;
    this.services = services;
    this.group = group;
    this.chats = chats;
    this.pusherInfo = pusherInfo;
    this.reactionSettingsVersion = reactionSettingsVersion;
    this.countries = countries;
    this.manualInvite = manualInvite;
    this.languages = languages;
    this.composer = composer;
    this.privacy = privacy;
    this.payment = payment;
    this.grades = grades;
  }

  @JsonProperty(value = "users")
  @Override
  public Users getUsers() {
    return users;
  }

  @JsonProperty(value = "sharing")
  @Override
  public Sharing getSharing() {
    return sharing;
  }

  @JsonProperty(value = "invite")
  @Override
  public Invite getInvite() {
    return invite;
  }

  @JsonProperty(value = "groups")
  @Override
  public Groups getGroups() {
    return groups;
  }

  @JsonProperty(value = "messages")
  @Override
  public Settings.Messages getMessages() {
    return messages;
  }

  @JsonProperty(value = "organizations")
  @Override
  public Organizations getOrganizations() {
    return organizations;
  }

  @JsonProperty(value = "devices")
  @Override
  public Devices getDevices() {
    return devices;
  }

  @JsonProperty(value = "services")
  @Override
  public Services getServices() {
    return services;
  }

  @JsonProperty(value = "group")
  @Override
  public Group getGroup() {
    return group;
  }

  @JsonProperty(value = "chats")
  @Override
  public Chats getChats() {
    return chats;
  }

  /**
   * The JSON key is "pusher", not the field name, so renaming either side independently breaks the
   * mapping for this value.
   */
  @JsonProperty(value = "pusher")
  @Override
  public PusherInfo getPusherInfo() {
    return pusherInfo;
  }

  /**
   * Snake_case key; the Java name differs, so the annotation alone ties this getter to the JSON
   * field.
   */
  @JsonProperty(value = "reaction_settings_version")
  @Override
  public String getReactionSettingsVersion() {
    return reactionSettingsVersion;
  }

  @JsonProperty(value = "countries")
  @Override
  public List<Country> getCountries() {
    return countries;
  }

  /**
   * As with reaction_settings_version, the JSON key is spelled differently from the getter and
   * must stay in step with the payload.
   */
  @JsonProperty(value = "manual_invite")
  @Override
  public ManualInvite getManualInvite() {
    return manualInvite;
  }

  @JsonProperty(value = "languages")
  @Override
  public Languages getLanguages() {
    return languages;
  }

  @JsonProperty(value = "composer")
  @Override
  public Composer getComposer() {
    return composer;
  }

  @JsonProperty(value = "privacy")
  @Override
  public Privacy getPrivacy() {
    return privacy;
  }

  @JsonProperty(value = "payment")
  @Override
  public Payment getPayment() {
    return payment;
  }

  @JsonProperty(value = "grades")
  @Override
  public List<Grade> getGrades() {
    return grades;
  }

  @Override
  public String toString() {
    // The label is "Settings" rather than the class name. Fields print in declaration order using
    // each value's own toString.
    return "Settings{"
         + "users=" + users + ", "
         + "sharing=" + sharing + ", "
         + "invite=" + invite + ", "
         + "groups=" + groups + ", "
         + "messages=" + messages + ", "
         + "organizations=" + organizations + ", "
         + "devices=" + devices + ", "
         + "services=" + services + ", "
         + "group=" + group + ", "
         + "chats=" + chats + ", "
         + "pusherInfo=" + pusherInfo + ", "
         + "reactionSettingsVersion=" + reactionSettingsVersion + ", "
         + "countries=" + countries + ", "
         + "manualInvite=" + manualInvite + ", "
         + "languages=" + languages + ", "
         + "composer=" + composer + ", "
         + "privacy=" + privacy + ", "
         + "payment=" + payment + ", "
         + "grades=" + grades
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Settings, not only this class, and compares through the getters, so another
    // Settings implementation with equal values is equal. A null argument fails instanceof and
    // falls through to false.
    if (o instanceof Settings) {
      Settings that = (Settings) o;
      // Compares field by field with equals and stops at the first mismatch; no null guards are
      // needed because build() forbids null fields.
      return (this.users.equals(that.getUsers()))
           && (this.sharing.equals(that.getSharing()))
           && (this.invite.equals(that.getInvite()))
           && (this.groups.equals(that.getGroups()))
           && (this.messages.equals(that.getMessages()))
           && (this.organizations.equals(that.getOrganizations()))
           && (this.devices.equals(that.getDevices()))
           && (this.services.equals(that.getServices()))
           && (this.group.equals(that.getGroup()))
           && (this.chats.equals(that.getChats()))
           && (this.pusherInfo.equals(that.getPusherInfo()))
           && (this.reactionSettingsVersion.equals(that.getReactionSettingsVersion()))
           && (this.countries.equals(that.getCountries()))
           && (this.manualInvite.equals(that.getManualInvite()))
           && (this.languages.equals(that.getLanguages()))
           && (this.composer.equals(that.getComposer()))
           && (this.privacy.equals(that.getPrivacy()))
           && (this.payment.equals(that.getPayment()))
           && (this.grades.equals(that.getGrades()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in declaration order, the running value is multiplied by 1000003 and then
    // XORed with that field's hash, with int overflow wrapping. For example, if users hashed to 5,
    // the first step gives 1 * 1000003 = 1000003, and 1000003 ^ 5 = 1000006. Because the order
    // matters, swapping two field values changes the result. It uses exactly the fields equals
    // compares, so equal objects hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= users.hashCode();
    h$ *= 1000003;
    h$ ^= sharing.hashCode();
    h$ *= 1000003;
    h$ ^= invite.hashCode();
    h$ *= 1000003;
    h$ ^= groups.hashCode();
    h$ *= 1000003;
    h$ ^= messages.hashCode();
    h$ *= 1000003;
    h$ ^= organizations.hashCode();
    h$ *= 1000003;
    h$ ^= devices.hashCode();
    h$ *= 1000003;
    h$ ^= services.hashCode();
    h$ *= 1000003;
    h$ ^= group.hashCode();
    h$ *= 1000003;
    h$ ^= chats.hashCode();
    h$ *= 1000003;
    h$ ^= pusherInfo.hashCode();
    h$ *= 1000003;
    h$ ^= reactionSettingsVersion.hashCode();
    h$ *= 1000003;
    h$ ^= countries.hashCode();
    h$ *= 1000003;
    h$ ^= manualInvite.hashCode();
    h$ *= 1000003;
    h$ ^= languages.hashCode();
    h$ *= 1000003;
    h$ ^= composer.hashCode();
    h$ *= 1000003;
    h$ ^= privacy.hashCode();
    h$ *= 1000003;
    h$ ^= payment.hashCode();
    h$ *= 1000003;
    h$ ^= grades.hashCode();
    return h$;
  }

  /**
   * A mutable collector whose fields start as null and stay null until a setter or the copy
   * constructor fills them; null is how build() detects an unset value.
   */
  static final class Builder extends com.garvonix.model.Settings.Builder {
    private Users users;
    private Sharing sharing;
    private Invite invite;
    private Groups groups;
    private Settings.Messages messages;
    private Organizations organizations;
    private Devices devices;
    private Services services;
    private Group group;
    private Chats chats;
    private PusherInfo pusherInfo;
    private String reactionSettingsVersion;
    private List<Country> countries;
    private ManualInvite manualInvite;
    private Languages languages;
    private Composer composer;
    private Privacy privacy;
    private Payment payment;
    private List<Grade> grades;
    /**
     * Starts with every field unset, so build() fails until all nineteen setters have been called
     * with non-null values.
     */
    Builder() {
    }
    /**
     * Copies each reference from source, so calling build() with no changes yields an object equal
     * to source; setters can then override single values.
     */
    Builder(Settings source) {
      this.users = source.getUsers();
      this.sharing = source.getSharing();
      this.invite = source.getInvite();
      this.groups = source.getGroups();
      this.messages = source.getMessages();
      this.organizations = source.getOrganizations();
      this.devices = source.getDevices();
      this.services = source.getServices();
      this.group = source.getGroup();
      this.chats = source.getChats();
      this.pusherInfo = source.getPusherInfo();
      this.reactionSettingsVersion = source.getReactionSettingsVersion();
      this.countries = source.getCountries();
      this.manualInvite = source.getManualInvite();
      this.languages = source.getLanguages();
      this.composer = source.getComposer();
      this.privacy = source.getPrivacy();
      this.payment = source.getPayment();
      this.grades = source.getGrades();
    }
    /**
     * Setters store their argument without checks and return this for chaining; passing null only
     * surfaces later as a build() failure.
     */
    @Override
    public com.garvonix.model.Settings.Builder setUsers(Users users) {
      this.users = users;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setSharing(Sharing sharing) {
      this.sharing = sharing;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setInvite(Invite invite) {
      this.invite = invite;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setGroups(Groups groups) {
      this.groups = groups;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setMessages(Settings.Messages messages) {
      this.messages = messages;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setOrganizations(Organizations organizations) {
      this.organizations = organizations;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setDevices(Devices devices) {
      this.devices = devices;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setServices(Services services) {
      this.services = services;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setGroup(Group group) {
      this.group = group;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setChats(Chats chats) {
      this.chats = chats;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setPusherInfo(PusherInfo pusherInfo) {
      this.pusherInfo = pusherInfo;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setReactionSettingsVersion(String reactionSettingsVersion) {
      this.reactionSettingsVersion = reactionSettingsVersion;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setCountries(List<Country> countries) {
      this.countries = countries;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setManualInvite(ManualInvite manualInvite) {
      this.manualInvite = manualInvite;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setLanguages(Languages languages) {
      this.languages = languages;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setComposer(Composer composer) {
      this.composer = composer;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setPrivacy(Privacy privacy) {
      this.privacy = privacy;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setPayment(Payment payment) {
      this.payment = payment;
      return this;
    }
    @Override
    public com.garvonix.model.Settings.Builder setGrades(List<Grade> grades) {
      this.grades = grades;
      return this;
    }
    @Override
    public Settings build() {
      // Collects the name of every unset field, each with a leading space, so one exception
      // reports all gaps at once. For example, if only users and grades are null, the message is
      // "Missing required properties: users grades".
      String missing = "";
      if (this.users == null) {
        missing += " users";
      }
      if (this.sharing == null) {
        missing += " sharing";
      }
      if (this.invite == null) {
        missing += " invite";
      }
      if (this.groups == null) {
        missing += " groups";
      }
      if (this.messages == null) {
        missing += " messages";
      }
      if (this.organizations == null) {
        missing += " organizations";
      }
      if (this.devices == null) {
        missing += " devices";
      }
      if (this.services == null) {
        missing += " services";
      }
      if (this.group == null) {
        missing += " group";
      }
      if (this.chats == null) {
        missing += " chats";
      }
      if (this.pusherInfo == null) {
        missing += " pusherInfo";
      }
      if (this.reactionSettingsVersion == null) {
        missing += " reactionSettingsVersion";
      }
      if (this.countries == null) {
        missing += " countries";
      }
      if (this.manualInvite == null) {
        missing += " manualInvite";
      }
      if (this.languages == null) {
        missing += " languages";
      }
      if (this.composer == null) {
        missing += " composer";
      }
      if (this.privacy == null) {
        missing += " privacy";
      }
      if (this.payment == null) {
        missing += " payment";
      }
      if (this.grades == null) {
        missing += " grades";
      }
      // An empty string here means every field was set. The check is on the accumulated names, not
      // on a count.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments must follow the constructor's parameter order; several parameters share
      // reference types, so an accidental swap could still compile.
      return new AutoValue_Settings(
          this.users,
          this.sharing,
          this.invite,
          this.groups,
          this.messages,
          this.organizations,
          this.devices,
          this.services,
          this.group,
          this.chats,
          this.pusherInfo,
          this.reactionSettingsVersion,
          this.countries,
          this.manualInvite,
          this.languages,
          this.composer,
          this.privacy,
          this.payment,
          this.grades);
    }
  }

}
