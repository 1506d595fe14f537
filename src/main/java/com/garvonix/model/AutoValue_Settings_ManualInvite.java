/*
 * Immutable holder of two string lists, unsupported countries and unsupported emails, serialized
 * under "unsupported_countries" and "unsupported_emails". The nested Builder gathers both lists,
 * either fresh or taken from an existing instance. build refuses to create the object until both
 * are non-null, which is what lets equals and hashCode call methods on the lists without null
 * checks.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_Settings_ManualInvite extends Settings.ManualInvite {

  private final List<String> unsupportedCountries;
  private final List<String> unsupportedEmails;

  private AutoValue_Settings_ManualInvite(
      List<String> unsupportedCountries,
      List<String> unsupportedEmails) {
    // The lists are stored as given, not copied, so later changes to a list passed in show through
    // the getters and can change equals and hashCode results.
    this.unsupportedCountries = unsupportedCountries;
    this.unsupportedEmails = unsupportedEmails;
  }

  @JsonProperty(value = "unsupported_countries")
  @Override public List<String> getUnsupportedCountries() {
    return unsupportedCountries;
  }

  @JsonProperty(value = "unsupported_emails")
  @Override public List<String> getUnsupportedEmails() {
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
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.ManualInvite) {
        Settings.ManualInvite that = (Settings.ManualInvite) o;
        // List equality is element by element in order, so the same countries in a different order
        // make two instances unequal.
        _equals = this.unsupportedCountries.equals(that.getUnsupportedCountries())
             && this.unsupportedEmails.equals(that.getUnsupportedEmails());
      } else {
        _equals = false;
      }
    }
    return _equals;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= unsupportedCountries.hashCode();
    h *= 1000003;
    h ^= unsupportedEmails.hashCode();
    return h;
  }

  static final class Builder extends Settings.ManualInvite.Builder {
    private List<String> unsupportedCountries;
    private List<String> unsupportedEmails;

    Builder() {
    }

    Builder(Settings.ManualInvite source) {
      // Takes the source's list references directly, so the builder and the source share the same
      // list objects.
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
      String missing = "";
      if (unsupportedCountries == null) {
        missing += " unsupportedCountries";
      }
      if (unsupportedEmails == null) {
        missing += " unsupportedEmails";
      }
      if (!missing.isEmpty()) {
        // With neither list set the message reads "Missing required properties:
        // unsupportedCountries unsupportedEmails".
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_ManualInvite(
          unsupportedCountries,
          unsupportedEmails);
    }
  }

}
