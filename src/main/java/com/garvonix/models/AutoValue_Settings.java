/*
 * Holds the seventeen settings sections as one immutable value whose JSON key for each getter is
 * set by its Jackson annotation. A value is made only through the nested Builder, which gathers
 * each section with chained setters and checks in build that none is null before it calls the
 * private constructor. Because that constructor's only caller is build, equals, hashCode and
 * toString call methods on every field with no null checks. equals accepts any Settings and reads
 * the other side through its getters, so it can match other subclasses of Settings that hold the
 * same sections.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@SuppressWarnings("all")
public final class AutoValue_Settings extends Settings {
  private final Users users;
  private final Sharing sharing;
  private final Invite invite;
  private final Groups groups;
  private final Messages messages;
  private final Organizations organizations;
  private final Devices devices;
  private final Group group;
  private final Chats chats;
  private final PusherInfo pusherInfo;
  private final String reactionSettingsVersion;
  /**
   * The two List fields keep the list objects handed to the builder, since nothing here copies or
   * wraps them. A caller that changes such a list afterwards changes what this value returns,
   * compares equal to and hashes to.
   */
  private final List<Country> countries;
  private final ManualInvite manualInvite;
  private final Languages languages;
  private final Privacy privacy;
  private final List<Grade> grades;
  private final Tracking tracking;

  /**
   * Private, and only Builder.build calls it, after it has rejected every null argument, so each
   * field set here is non-null for the life of the object.
   */
  private AutoValue_Settings(
      final Users users,
      final Sharing sharing,
      final Invite invite,
      final Groups groups,
      final Messages messages,
      final Organizations organizations,
      final Devices devices,
      final Group group,
      final Chats chats,
      final PusherInfo pusherInfo,
      final String reactionSettingsVersion,
      final List<Country> countries,
      final ManualInvite manualInvite,
      final Languages languages,
      final Privacy privacy,
      final List<Grade> grades,
      final Tracking tracking
  ) {
    this.users = users;
    this.sharing = sharing;
    this.invite = invite;
    this.groups = groups;
    this.messages = messages;
    this.organizations = organizations;
    this.devices = devices;
    this.group = group;
    this.chats = chats;
    this.pusherInfo = pusherInfo;
    this.reactionSettingsVersion = reactionSettingsVersion;
    this.countries = countries;
    this.manualInvite = manualInvite;
    this.languages = languages;
    this.privacy = privacy;
    this.grades = grades;
    this.tracking = tracking;
  }

  @Override
  @JsonProperty("users")
  public Users getUsers() {
    return users;
  }

  @Override
  @JsonProperty("sharing")
  public Sharing getSharing() {
    return sharing;
  }

  @Override
  @JsonProperty("invite")
  public Invite getInvite() {
    return invite;
  }

  @Override
  @JsonProperty("groups")
  public Groups getGroups() {
    return groups;
  }

  @Override
  @JsonProperty("messages")
  public Messages getMessages() {
    return messages;
  }

  @Override
  @JsonProperty("organizations")
  public Organizations getOrganizations() {
    return organizations;
  }

  @Override
  @JsonProperty("devices")
  public Devices getDevices() {
    return devices;
  }

  @Override
  @JsonProperty("group")
  public Group getGroup() {
    return group;
  }

  @Override
  @JsonProperty("chats")
  public Chats getChats() {
    return chats;
  }

  /**
   * The JSON key is "pusher", not the property name pusherInfo, so renaming either side alone
   * breaks the mapping for that section.
   */
  @Override
  @JsonProperty("pusher")
  public PusherInfo getPusherInfo() {
    return pusherInfo;
  }

  /**
   * The key uses snake_case ("reaction_settings_version") while the Java name is camelCase. The
   * same holds for "manual_invite" below.
   */
  @Override
  @JsonProperty("reaction_settings_version")
  public String getReactionSettingsVersion() {
    return reactionSettingsVersion;
  }

  @Override
  @JsonProperty("countries")
  public List<Country> getCountries() {
    return countries;
  }

  @Override
  @JsonProperty("manual_invite")
  public ManualInvite getManualInvite() {
    return manualInvite;
  }

  @Override
  @JsonProperty("languages")
  public Languages getLanguages() {
    return languages;
  }

  @Override
  @JsonProperty("privacy")
  public Privacy getPrivacy() {
    return privacy;
  }

  @Override
  @JsonProperty("grades")
  public List<Grade> getGrades() {
    return grades;
  }

  @Override
  @JsonProperty("tracking")
  public Tracking getTracking() {
    return tracking;
  }

  /**
   * Checks identity first, then type. A null argument fails the instanceof test and returns false.
   * Fields are compared in declaration order, and the && chain stops at the first field that
   * differs.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings) {
      Settings that = (Settings) o;
      return this.users.equals(that.getUsers())
          && this.sharing.equals(that.getSharing())
          && this.invite.equals(that.getInvite())
          && this.groups.equals(that.getGroups())
          && this.messages.equals(that.getMessages())
          && this.organizations.equals(that.getOrganizations())
          && this.devices.equals(that.getDevices())
          && this.group.equals(that.getGroup())
          && this.chats.equals(that.getChats())
          && this.pusherInfo.equals(that.getPusherInfo())
          && this.reactionSettingsVersion.equals(that.getReactionSettingsVersion())
          && this.countries.equals(that.getCountries())
          && this.manualInvite.equals(that.getManualInvite())
          && this.languages.equals(that.getLanguages())
          && this.privacy.equals(that.getPrivacy())
          && this.grades.equals(that.getGrades())
          && this.tracking.equals(that.getTracking());
    }
    return false;
  }

  /**
   * Starts at 1, and for each field in declaration order multiplies by 1000003 and then XORs in
   * that field's hash. Overflow wraps silently in int arithmetic. Reordering the steps changes
   * every hash but keeps it consistent with equals, since the same seventeen fields are used.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.users.hashCode();
    h *= 1000003;
    h ^= this.sharing.hashCode();
    h *= 1000003;
    h ^= this.invite.hashCode();
    h *= 1000003;
    h ^= this.groups.hashCode();
    h *= 1000003;
    h ^= this.messages.hashCode();
    h *= 1000003;
    h ^= this.organizations.hashCode();
    h *= 1000003;
    h ^= this.devices.hashCode();
    h *= 1000003;
    h ^= this.group.hashCode();
    h *= 1000003;
    h ^= this.chats.hashCode();
    h *= 1000003;
    h ^= this.pusherInfo.hashCode();
    h *= 1000003;
    h ^= this.reactionSettingsVersion.hashCode();
    h *= 1000003;
    h ^= this.countries.hashCode();
    h *= 1000003;
    h ^= this.manualInvite.hashCode();
    h *= 1000003;
    h ^= this.languages.hashCode();
    h *= 1000003;
    h ^= this.privacy.hashCode();
    h *= 1000003;
    h ^= this.grades.hashCode();
    h *= 1000003;
    h ^= this.tracking.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Prints the Java property names (pusherInfo, manualInvite), not the JSON keys, and renders
    // each nested section through its own toString.
    return "Settings{"
        + "users=" + this.users + ", "
        + "sharing=" + this.sharing + ", "
        + "invite=" + this.invite + ", "
        + "groups=" + this.groups + ", "
        + "messages=" + this.messages + ", "
        + "organizations=" + this.organizations + ", "
        + "devices=" + this.devices + ", "
        + "group=" + this.group + ", "
        + "chats=" + this.chats + ", "
        + "pusherInfo=" + this.pusherInfo + ", "
        + "reactionSettingsVersion=" + this.reactionSettingsVersion + ", "
        + "countries=" + this.countries + ", "
        + "manualInvite=" + this.manualInvite + ", "
        + "languages=" + this.languages + ", "
        + "privacy=" + this.privacy + ", "
        + "grades=" + this.grades + ", "
        + "tracking=" + this.tracking
        + "}";
  }

  /**
   * A mutable collector for the seventeen sections. Fields may be left null or set more than once
   * while building; only build enforces that all are present.
   */
  public static final class Builder extends Settings.Builder {
    private Users users;
    private Sharing sharing;
    private Invite invite;
    private Groups groups;
    private Messages messages;
    private Organizations organizations;
    private Devices devices;
    private Group group;
    private Chats chats;
    private PusherInfo pusherInfo;
    private String reactionSettingsVersion;
    private List<Country> countries;
    private ManualInvite manualInvite;
    private Languages languages;
    private Privacy privacy;
    private List<Grade> grades;
    private Tracking tracking;
    /**
     * Starts with every field null, so each of the seventeen setters must be called before build
     * succeeds.
     */
    public Builder() {
    }
    /**
     * Setters accept null without complaint and return this so calls can be chained. A null is
     * reported only when build runs.
     */
    @Override
    public Settings.Builder setUsers(final Users users) {
      this.users = users;
      return this;
    }
    @Override
    public Settings.Builder setSharing(final Sharing sharing) {
      this.sharing = sharing;
      return this;
    }
    @Override
    public Settings.Builder setInvite(final Invite invite) {
      this.invite = invite;
      return this;
    }
    @Override
    public Settings.Builder setGroups(final Groups groups) {
      this.groups = groups;
      return this;
    }
    @Override
    public Settings.Builder setMessages(final Messages messages) {
      this.messages = messages;
      return this;
    }
    @Override
    public Settings.Builder setOrganizations(final Organizations organizations) {
      this.organizations = organizations;
      return this;
    }
    @Override
    public Settings.Builder setDevices(final Devices devices) {
      this.devices = devices;
      return this;
    }
    @Override
    public Settings.Builder setGroup(final Group group) {
      this.group = group;
      return this;
    }
    @Override
    public Settings.Builder setChats(final Chats chats) {
      this.chats = chats;
      return this;
    }
    @Override
    public Settings.Builder setPusherInfo(final PusherInfo pusherInfo) {
      this.pusherInfo = pusherInfo;
      return this;
    }
    @Override
    public Settings.Builder setReactionSettingsVersion(final String reactionSettingsVersion) {
      this.reactionSettingsVersion = reactionSettingsVersion;
      return this;
    }
    @Override
    public Settings.Builder setCountries(final List<Country> countries) {
      this.countries = countries;
      return this;
    }
    @Override
    public Settings.Builder setManualInvite(final ManualInvite manualInvite) {
      this.manualInvite = manualInvite;
      return this;
    }
    @Override
    public Settings.Builder setLanguages(final Languages languages) {
      this.languages = languages;
      return this;
    }
    @Override
    public Settings.Builder setPrivacy(final Privacy privacy) {
      this.privacy = privacy;
      return this;
    }
    @Override
    public Settings.Builder setGrades(final List<Grade> grades) {
      this.grades = grades;
      return this;
    }
    @Override
    public Settings.Builder setTracking(final Tracking tracking) {
      this.tracking = tracking;
      return this;
    }
    /**
     * Copies every section from an existing value through its getters, so a caller can change a
     * few sections and build a new value. Passing a null source throws NullPointerException at the
     * first getter call.
     */
    public Builder(final Settings source) {
      users = source.getUsers();
      sharing = source.getSharing();
      invite = source.getInvite();
      groups = source.getGroups();
      messages = source.getMessages();
      organizations = source.getOrganizations();
      devices = source.getDevices();
      group = source.getGroup();
      chats = source.getChats();
      pusherInfo = source.getPusherInfo();
      reactionSettingsVersion = source.getReactionSettingsVersion();
      countries = source.getCountries();
      manualInvite = source.getManualInvite();
      languages = source.getLanguages();
      privacy = source.getPrivacy();
      grades = source.getGrades();
      tracking = source.getTracking();
    }
    @Override
    public Settings build() {
      // Appends the name of each null field, with a leading space, in declaration order, then
      // throws once naming all of them. For example, if only sharing and tracking are unset, the
      // message is "Missing required properties: sharing tracking".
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
      if (this.privacy == null) {
        missing += " privacy";
      }
      if (this.grades == null) {
        missing += " grades";
      }
      if (this.tracking == null) {
        missing += " tracking";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // This point is reached only when missing is still empty, so every argument passed here is
      // non-null.
      return new AutoValue_Settings(
          this.users,
          this.sharing,
          this.invite,
          this.groups,
          this.messages,
          this.organizations,
          this.devices,
          this.group,
          this.chats,
          this.pusherInfo,
          this.reactionSettingsVersion,
          this.countries,
          this.manualInvite,
          this.languages,
          this.privacy,
          this.grades,
          this.tracking);
    }
  }

}
