/*
 * Holds nine yes/no flags behind the User.UserNeeds getters, and Jackson writes each flag under
 * its own JSON key, some of them in snake_case. Instances can only be made through the nested
 * Builder. Its build() checks that every flag was set and throws if any was not. equals compares
 * field by field against any User.UserNeeds through its getters, and hashCode mixes the nine flags
 * in a fixed order, so the two stay consistent.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_User_UserNeeds extends User.UserNeeds {

  /**
   * Primitive, final fields are set once in the constructor and cannot be null, so getters and
   * equals need no null checks.
   */
  private final boolean role;
  private final boolean fullName;
  private final boolean signature;
  private final boolean organization;
  private final boolean password;
  private final boolean birthdate;
  private final boolean parentEmail;
  private final boolean groups;
  private final boolean subscriptions;

  /**
   * Private, so the only caller is Builder.build(), which runs only after all nine Builder values
   * are known to be non-null.
   */
  private AutoValue_User_UserNeeds(
      boolean role,
      boolean fullName,
      boolean signature,
      boolean organization,
      boolean password,
      boolean birthdate,
      boolean parentEmail,
      boolean groups,
      boolean subscriptions) {
    this.role = role;
    this.fullName = fullName;
    this.signature = signature;
    this.organization = organization;
    this.password = password;
    this.birthdate = birthdate;
    this.parentEmail = parentEmail;
    this.groups = groups;
    this.subscriptions = subscriptions;
  }

  @JsonProperty(value = "role")
  @Override
  public boolean getRole() {
    return role;
  }

  /**
   * The JSON key "full_name" differs from the Java name, so renaming either side changes the wire
   * format.
   */
  @JsonProperty(value = "full_name")
  @Override
  public boolean getFullName() {
    return fullName;
  }

  @JsonProperty(value = "signature")
  @Override
  public boolean getSignature() {
    return signature;
  }

  @JsonProperty(value = "organization")
  @Override
  public boolean getOrganization() {
    return organization;
  }

  @JsonProperty(value = "password")
  @Override
  public boolean getPassword() {
    return password;
  }

  @JsonProperty(value = "birthdate")
  @Override
  public boolean getBirthdate() {
    return birthdate;
  }

  @JsonProperty(value = "parent_email")
  @Override
  public boolean getParentEmail() {
    return parentEmail;
  }

  @JsonProperty(value = "groups")
  @Override
  public boolean getGroups() {
    return groups;
  }

  @JsonProperty(value = "subscriptions")
  @Override
  public boolean getSubscriptions() {
    return subscriptions;
  }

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
        + "groups=" + groups + ", "
        + "subscriptions=" + subscriptions
        + "}";
  }

  /**
   * Identity is checked first as a shortcut, and any other User.UserNeeds implementation is
   * accepted and compared through its getters.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any object that is not a User.UserNeeds, including null, fails this test and falls through
    // to false.
    if (o instanceof User.UserNeeds) {
      User.UserNeeds that = (User.UserNeeds) o;
      return (this.role == that.getRole())
           && (this.fullName == that.getFullName())
           && (this.signature == that.getSignature())
           && (this.organization == that.getOrganization())
           && (this.password == that.getPassword())
           && (this.birthdate == that.getBirthdate())
           && (this.parentEmail == that.getParentEmail())
           && (this.groups == that.getGroups())
           && (this.subscriptions == that.getSubscriptions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step XORs in 1231 for true or 1237 for false and then multiplies by 1000003, so the
    // same flags in a different order give a different hash. Overflow simply wraps in int
    // arithmetic.
    int h = 1;
    // For example, after this line h is 1000003, and with role true the next line computes
    // (1000003 ^ 1231) * 1000003.
    h *= 1000003;
    h = (h ^ (role ? 1231 : 1237)) * 1000003;
    h = (h ^ (fullName ? 1231 : 1237)) * 1000003;
    h = (h ^ (signature ? 1231 : 1237)) * 1000003;
    h = (h ^ (organization ? 1231 : 1237)) * 1000003;
    h = (h ^ (password ? 1231 : 1237)) * 1000003;
    h = (h ^ (birthdate ? 1231 : 1237)) * 1000003;
    h = (h ^ (parentEmail ? 1231 : 1237)) * 1000003;
    h = (h ^ (groups ? 1231 : 1237)) * 1000003;
    // The last flag is XORed in without a final multiply.
    h ^= (subscriptions ? 1231 : 1237);
    return h;
  }

  /**
   * Fields are boxed Boolean so that null can mean "never set", which build() checks for.
   */
  static final class Builder extends User.UserNeeds.Builder {
    private Boolean role;
    private Boolean fullName;
    private Boolean signature;
    private Boolean organization;
    private Boolean password;
    private Boolean birthdate;
    private Boolean parentEmail;
    private Boolean groups;
    private Boolean subscriptions;
    Builder() {
    }
    /**
     * Copies all nine flags from an existing value, so build() succeeds right away unless a setter
     * is called later.
     */
    Builder(User.UserNeeds source) {
      this.role = source.getRole();
      this.fullName = source.getFullName();
      this.signature = source.getSignature();
      this.organization = source.getOrganization();
      this.password = source.getPassword();
      this.birthdate = source.getBirthdate();
      this.parentEmail = source.getParentEmail();
      this.groups = source.getGroups();
      this.subscriptions = source.getSubscriptions();
    }
    /**
     * Each setter returns this for chaining, and calling it again overwrites the earlier value.
     */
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
    public User.UserNeeds.Builder setGroups(boolean groups) {
      this.groups = groups;
      return this;
    }
    @Override
    public User.UserNeeds.Builder setSubscriptions(boolean subscriptions) {
      this.subscriptions = subscriptions;
      return this;
    }
    /**
     * Gathers the name of every unset flag with a leading space. For example, if only role and
     * groups are unset, the message is "Missing required properties: role groups".
     */
    @Override
    public User.UserNeeds build() {
      String missing = "";
      if (role == null) {
        missing += " role";
      }
      if (fullName == null) {
        missing += " fullName";
      }
      if (signature == null) {
        missing += " signature";
      }
      if (organization == null) {
        missing += " organization";
      }
      if (password == null) {
        missing += " password";
      }
      if (birthdate == null) {
        missing += " birthdate";
      }
      if (parentEmail == null) {
        missing += " parentEmail";
      }
      if (groups == null) {
        missing += " groups";
      }
      if (subscriptions == null) {
        missing += " subscriptions";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the Boolean fields here cannot fail because every null was rejected above.
      return new AutoValue_User_UserNeeds(
          role,
          fullName,
          signature,
          organization,
          password,
          birthdate,
          parentEmail,
          groups,
          subscriptions);
    }
  }

}
