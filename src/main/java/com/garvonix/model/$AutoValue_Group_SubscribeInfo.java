/*
 * Holds a group's subscription contacts: an optional contact serialized under the JSON key sms and
 * a required email contact. The constructor, the email setter and build all refuse a missing
 * email, while the sms contact may be null everywhere. equals and hashCode treat a null sms
 * contact as a distinct, comparable value.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Group_SubscribeInfo extends Group.SubscribeInfo {

  private final ContactInfo twilioNumber;
  private final ContactInfo email;

  /**
   * The first parameter may be null; only email is checked.
   */
  $AutoValue_Group_SubscribeInfo(
      ContactInfo twilioNumber,
      ContactInfo email) {
    this.twilioNumber = twilioNumber;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
  }

  /**
   * The JSON key sms differs from the getter name, so the mapping must stay on this annotation.
   */
  @JsonProperty("sms")
  @Nullable
  @Override
  public ContactInfo getTwilioNumber() {
    return twilioNumber;
  }

  @JsonProperty("email")
  @Override
  public ContactInfo getEmail() {
    return email;
  }

  @Override
  public String toString() {
    return "SubscribeInfo{"
        + "twilioNumber=" + twilioNumber
        + ", email=" + email
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Group.SubscribeInfo) {
      Group.SubscribeInfo that = (Group.SubscribeInfo) o;
      // Two values with null sms contacts are equal when their emails are equal; null never equals
      // a set contact.
      return (this.twilioNumber == null ? that.getTwilioNumber() == null : this.twilioNumber.equals(that.getTwilioNumber()))
          && this.email.equals(that.getEmail());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null sms contact hashes as 0, consistent with the null-aware equals.
    h$ ^= (twilioNumber == null) ? 0 : twilioNumber.hashCode();
    h$ *= 1000003;
    h$ ^= email.hashCode();
    return h$;
  }

  static final class Builder extends Group.SubscribeInfo.Builder {
    private ContactInfo twilioNumber;
    private ContactInfo email;

    Builder() {
    }

    @Override
    public Group.SubscribeInfo.Builder setTwilioNumber(ContactInfo twilioNumber) {
      this.twilioNumber = twilioNumber;
      return this;
    }

    @Override
    public Group.SubscribeInfo.Builder setEmail(ContactInfo email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }

    @Override
    public Group.SubscribeInfo build() {
      String missing = "";
      // Email is the only required property, so a builder with just setEmail called builds
      // successfully with a null sms contact.
      if (this.email == null) {
        missing += " email";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Group_SubscribeInfo(
          this.twilioNumber,
          this.email);
    }
  }
}
