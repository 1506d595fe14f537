/*
 * Holds one admin's name as an immutable value, exposed to Jackson as the "name" property, with
 * equality, hashing and a text form all based on that name. Instances are made only through
 * Builder. Its build throws IllegalStateException when no name was set, so the stored name is
 * never null.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Organization_Admin extends Organization.Admin {
  private final String name;

  private AutoValue_Organization_Admin(String name) {
    this.name = name;
  }

  @NonNull
  @Override
  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "Admin{"
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Organization.Admin) {
      Organization.Admin that = (Organization.Admin) o;
      // Any Organization.Admin with an equal name counts as equal, not only this class. The name
      // is never null here, so equals is called on it directly.
      return (this.name.equals(that.getName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, multiplies by 1000003, then XORs in the name's hash.
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    return h;
  }

  public static final class Builder extends Organization.Admin.Builder {
    private String name;
    public Builder() {
    }
    @Override
    public Organization.Admin.Builder setName(String name) {
      this.name = name;
      return this;
    }
    /**
     * Copies an existing admin, so a changed copy can be built from it.
     */
    public Builder(Organization.Admin source) {
      name = source.getName();
    }
    @Override
    public Organization.Admin build() {
      // Collects the names of unset properties; with no name set, the message reads "Missing
      // required properties: name".
      String missing = "";
      if (name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Organization_Admin(
          this.name);
    }
  }

}
