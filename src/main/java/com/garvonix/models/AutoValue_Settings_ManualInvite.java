/*
 * Holds two required lists of strings as an immutable value, read through getters that Jackson
 * writes under the names unsupported_countries and unsupported_emails. The private constructor
 * means instances come only from the nested Builder, whose build checks that both lists were set
 * and then passes the references on without copying them. equals and hashCode depend on both
 * lists, so two instances with equal list contents compare equal and hash alike.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class AutoValue_Settings_ManualInvite extends Settings.ManualInvite {
  private final List<String> unsupportedCountries;
  private final List<String> unsupportedEmails;

  private AutoValue_Settings_ManualInvite(
      List<String> unsupportedCountries,
      List<String> unsupportedEmails) {
    this.unsupportedCountries = unsupportedCountries;
    this.unsupportedEmails = unsupportedEmails;
  }

  @JsonProperty("unsupported_countries")
  @Override
  public List<String> getUnsupportedCountries() {
    return unsupportedCountries;
  }

  @JsonProperty("unsupported_emails")
  @Override
  public List<String> getUnsupportedEmails() {
    return unsupportedEmails;
  }

  @Override
  public String toString() {
    return "ManualInvite{"
        + "unsupportedCountries=" + unsupportedCountries + ", "
        + "unsupportedEmails=" + unsupportedEmails
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Settings.ManualInvite, not only this class, and compares through its getters, so
    // another implementation holding equal lists counts as equal.
    if (o instanceof Settings.ManualInvite) {
      Settings.ManualInvite that = (Settings.ManualInvite) o;
      return (this.unsupportedCountries.equals(that.getUnsupportedCountries()))
           && (this.unsupportedEmails.equals(that.getUnsupportedEmails()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, so
    // field order matters and swapping the two lists usually changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.unsupportedCountries.hashCode();
    h *= 1000003;
    h ^= this.unsupportedEmails.hashCode();
    return h;
  }

  public static final class Builder extends Settings.ManualInvite.Builder {
    private List<String> unsupportedCountries;
    private List<String> unsupportedEmails;
    public Builder() {
    }
    /**
     * Copies the source's list references, so building this builder unchanged yields an equal
     * instance that shares the same lists.
     */
    public Builder(Settings.ManualInvite source) {
      this.unsupportedCountries = source.getUnsupportedCountries();
      this.unsupportedEmails = source.getUnsupportedEmails();
    }
    @Override
    public Settings.ManualInvite.Builder setUnsupportedCountries(List<String> unsupportedCountries) {
      this.unsupportedCountries = unsupportedCountries;
      return this;
    }
    @Override
    public Settings.ManualInvite.Builder setUnsupportedEmails(List<String> unsupportedEmails) {
      this.unsupportedEmails = unsupportedEmails;
      return this;
    }
    @Override
    public Settings.ManualInvite build() {
      // Each unset field adds its name with a leading space; with both unset the exception reads
      // "Missing required properties: unsupportedCountries unsupportedEmails". An empty list
      // counts as set.
      String missing = "";
      if (this.unsupportedCountries == null) {
        missing += " unsupportedCountries";
      }
      if (this.unsupportedEmails == null) {
        missing += " unsupportedEmails";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_ManualInvite(
          this.unsupportedCountries,
          this.unsupportedEmails);
    }
  }

}
