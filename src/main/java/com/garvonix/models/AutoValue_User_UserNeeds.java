/*
 * Holds eleven yes/no flags for a user and exposes each through a getter that Jackson writes under
 * a snake_case JSON key, with equality, hashing and a readable string built from the values. The
 * constructor is private, so instances are made through the nested Builder. The builder stores
 * each flag as a nullable Boolean so it can tell an unset flag from false, and build refuses to
 * create an instance until every flag has been given. A builder can also start from an existing
 * instance, which copies it so that only a few flags need changing.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Immutable because the fields are set once in the constructor and never changed, so equal
 * instances stay equal and their hash codes stay stable.
 */
public final class AutoValue_User_UserNeeds extends User.UserNeeds {
  /**
   * Primitive booleans cannot be null, so a value stored here has already passed the builder's
   * check that it was supplied.
   */
  private final boolean role;
  private final boolean fullName;
  private final boolean signature;
  private final boolean organization;
  private final boolean password;
  private final boolean birthdate;
  private final boolean parentEmail;
  private final boolean rosterImportConfirm;
  private final boolean groups;
  private final boolean subscriptions;
  private final boolean piiConsent;

  @Override
  @JsonProperty("role")
  public boolean getRole() {
    return role;
  }

  @Override
  @JsonProperty("full_name")
  public boolean getFullName() {
    return fullName;
  }

  @Override
  @JsonProperty("signature")
  public boolean getSignature() {
    return signature;
  }

  @Override
  @JsonProperty("organization")
  public boolean getOrganization() {
    return organization;
  }

  @Override
  @JsonProperty("password")
  public boolean getPassword() {
    return password;
  }

  @Override
  @JsonProperty("birthdate")
  public boolean getBirthdate() {
    return birthdate;
  }

  @Override
  @JsonProperty("parent_email")
  public boolean getParentEmail() {
    return parentEmail;
  }

  /**
   * The JSON key is roster_confirm rather than the snake_case form of the getter name, so a rename
   * of this getter must keep the annotation value to stay compatible with existing JSON.
   */
  @Override
  @JsonProperty("roster_confirm")
  public boolean getRosterImportConfirm() {
    return rosterImportConfirm;
  }

  @Override
  @JsonProperty("groups")
  public boolean getGroups() {
    return groups;
  }

  @Override
  @JsonProperty("subscriptions")
  public boolean getSubscriptions() {
    return subscriptions;
  }

  @Override
  @JsonProperty("pii_consent")
  public boolean getPiiConsent() {
    return piiConsent;
  }

  /**
   * Uses the Java field names rather than the JSON keys, for example UserNeeds{role=true,
   * fullName=false, ...}.
   */
  @Override
  public String toString() {
    return "UserNeeds{"
         + "role=" + role + ", "
         + "fullName=" + fullName + ", "
         + "signature=" + signature + ", "
         + "organization=" + organization + ", "
         + "password=" + password + ", "
         + "birthdate=" + birthdate + ", "
         + "parentEmail=" + parentEmail + ", "
         + "rosterImportConfirm=" + rosterImportConfirm + ", "
         + "groups=" + groups + ", "
         + "subscriptions=" + subscriptions + ", "
         + "piiConsent=" + piiConsent
        + "}";
  }

  /**
   * Arguments are positional in field order, so adding a flag means updating this constructor, the
   * call in build, and equals, hashCode and toString together.
   */
  private AutoValue_User_UserNeeds(
      boolean role,
      boolean fullName,
      boolean signature,
      boolean organization,
      boolean password,
      boolean birthdate,
      boolean parentEmail,
      boolean rosterImportConfirm,
      boolean groups,
      boolean subscriptions,
      boolean piiConsent) {
    this.role = role;
    this.fullName = fullName;
    this.signature = signature;
    this.organization = organization;
    this.password = password;
    this.birthdate = birthdate;
    this.parentEmail = parentEmail;
    this.rosterImportConfirm = rosterImportConfirm;
    this.groups = groups;
    this.subscriptions = subscriptions;
    this.piiConsent = piiConsent;
  }

  /**
   * Compares against any User.UserNeeds and reads the other side through its getters, so an
   * instance can equal another implementation of the same abstract type; all eleven flags must
   * match.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (o instanceof User.UserNeeds) {
      User.UserNeeds that = (User.UserNeeds) o;
      return (this.role == that.getRole())
           && (this.fullName == that.getFullName())
           && (this.signature == that.getSignature())
           && (this.organization == that.getOrganization())
           && (this.password == that.getPassword())
           && (this.birthdate == that.getBirthdate())
           && (this.parentEmail == that.getParentEmail())
           && (this.rosterImportConfirm == that.getRosterImportConfirm())
           && (this.groups == that.getGroups())
           && (this.subscriptions == that.getSubscriptions())
           && (this.piiConsent == that.getPiiConsent());
    }
    return false;
  }

  /**
   * Folds each flag in field order by multiplying the running value by 1000003 and then XORing
   * 1231 for true or 1237 for false, the same constants Boolean.hashCode uses. For example, with
   * role true the first step gives 1 * 1000003 = 1000003, then 1000003 ^ 1231. Int overflow wraps
   * silently. The hash depends only on the flags, so it agrees with equals.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= role ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= fullName ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= signature ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= organization ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= password ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= birthdate ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= parentEmail ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= rosterImportConfirm ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= groups ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= subscriptions ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= piiConsent ? 1231 : 1237;
    return h$;
  }

  /**
   * Mutable and not thread-safe; each setter stores its value and returns the same builder so
   * calls can be chained.
   */
  public static final class Builder extends User.UserNeeds.Builder {
    /**
     * Boxed so that null means never set, which is why a fresh builder starts with all eleven
     * flags counted as missing.
     */
    private Boolean role;
    private Boolean fullName;
    private Boolean signature;
    private Boolean organization;
    private Boolean password;
    private Boolean birthdate;
    private Boolean parentEmail;
    private Boolean rosterImportConfirm;
    private Boolean groups;
    private Boolean subscriptions;
    private Boolean piiConsent;
    public Builder() {
    }
    /**
     * Copies every flag from source, so build succeeds at once and setters can then change
     * selected flags; source must not be null.
     */
    public Builder(User.UserNeeds source) {
      this.role = source.getRole();
      this.fullName = source.getFullName();
      this.signature = source.getSignature();
      this.organization = source.getOrganization();
      this.password = source.getPassword();
      this.birthdate = source.getBirthdate();
      this.parentEmail = source.getParentEmail();
      this.rosterImportConfirm = source.getRosterImportConfirm();
      this.groups = source.getGroups();
      this.subscriptions = source.getSubscriptions();
      this.piiConsent = source.getPiiConsent();
    }
    @Override
    public User.UserNeeds.Builder setRole(boolean role) {
      this.role = role;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setFullName(boolean fullName) {
      this.fullName = fullName;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setSignature(boolean signature) {
      this.signature = signature;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setOrganization(boolean organization) {
      this.organization = organization;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setPassword(boolean password) {
      this.password = password;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setBirthdate(boolean birthdate) {
      this.birthdate = birthdate;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setParentEmail(boolean parentEmail) {
      this.parentEmail = parentEmail;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setRosterImportConfirm(boolean rosterImportConfirm) {
      this.rosterImportConfirm = rosterImportConfirm;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setGroups(boolean groups) {
      this.groups = groups;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setSubscriptions(boolean subscriptions) {
      this.subscriptions = subscriptions;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setPiiConsent(boolean piiConsent) {
      this.piiConsent = piiConsent;
      return this;
    }
    /**
     * Collects the names of all unset flags before failing, so one exception reports every gap: if
     * only role and groups were never set, the message is "Missing required properties: role
     * groups". The leading space in each appended name supplies the separator.
     */
    @Override
    public User.UserNeeds build() {
      String missing = "";
      if (this.role == null) {
        missing += " role";
      }
      if (this.fullName == null) {
        missing += " fullName";
      }
      if (this.signature == null) {
        missing += " signature";
      }
      if (this.organization == null) {
        missing += " organization";
      }
      if (this.password == null) {
        missing += " password";
      }
      if (this.birthdate == null) {
        missing += " birthdate";
      }
      if (this.parentEmail == null) {
        missing += " parentEmail";
      }
      if (this.rosterImportConfirm == null) {
        missing += " rosterImportConfirm";
      }
      if (this.groups == null) {
        missing += " groups";
      }
      if (this.subscriptions == null) {
        missing += " subscriptions";
      }
      if (this.piiConsent == null) {
        missing += " piiConsent";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing here cannot meet null, because the checks above have already thrown for any unset
      // flag.
      return new AutoValue_User_UserNeeds(
          this.role,
          this.fullName,
          this.signature,
          this.organization,
          this.password,
          this.birthdate,
          this.parentEmail,
          this.rosterImportConfirm,
          this.groups,
          this.subscriptions,
          this.piiConsent);
    }
  }

}
