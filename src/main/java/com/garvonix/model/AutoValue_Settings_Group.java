/*
 * Pairs two required Settings.Name values, className and name, exposed under the JSON keys
 * class_name and name. A Builder takes each through a setter that refuses null. Its build()
 * reports any unset one before the constructor, which checks again, creates the immutable value.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Group extends Settings.Group {

  private final Settings.Name className;
  private final Settings.Name name;

  AutoValue_Settings_Group(
      Settings.Name className,
      Settings.Name name) {
    // className is checked before name, so if both are null the exception reports Null className.
    if (className == null) {
      throw new NullPointerException("Null className");
    }
    this.className = className;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @JsonProperty("class_name")
  @Override
  public Settings.Name getClassName() {
    return className;
  }

  @JsonProperty("name")
  @Override
  public Settings.Name getName() {
    return name;
  }

  @Override
  public String toString() {
    return "Group{"
        + "className=" + className
        + ", name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Group) {
      Settings.Group that = (Settings.Group) o;
      // Compares against any Settings.Group through its getters, delegating to
      // Settings.Name.equals for both fields.
      return this.className.equals(that.getClassName())
          && this.name.equals(that.getName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // className's hash is mixed in first and multiplied again before name's, so swapping the two
    // values generally changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= className.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    return h$;
  }

  static final class Builder extends Settings.Group.Builder {
    private Settings.Name className;
    private Settings.Name name;

    Builder() {
    }

    @Override
    public Settings.Group build() {
      // With neither field set, the message is Missing required properties: className name.
      String missing = "";
      if (this.className == null) {
        missing += " className";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Group(
          this.className,
          this.name);
    }

    @Override
    public Settings.Group.Builder setClassName(Settings.Name className) {
      if (className == null) {
        throw new NullPointerException("Null className");
      }
      this.className = className;
      return this;
    }

    @Override
    public Settings.Group.Builder setName(Settings.Name name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
  }
}
