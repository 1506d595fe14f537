/*
 * Holds a reaction's name, unicode text and active flag as an immutable value, with a Builder that
 * makes new values or copies an existing one through toBuilder. name and unicode must be non-null,
 * which the constructor and the setters both enforce. isActive is a primitive here but a Boolean
 * in the Builder, so an unset flag can be told apart from false. equals and hashCode cover all
 * three fields.
 */
package com.garvonix.models;

abstract class $AutoValue_AvailableReaction extends AvailableReaction {

  private final String name;
  private final String unicode;
  private final boolean isActive;

  $AutoValue_AvailableReaction(
      String name,
      String unicode,
      boolean isActive) {
    // The superclass constructor receives the three arguments before the null checks below run, so
    // it sees them unchecked.
    super(name, unicode, isActive);
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (unicode == null) {
      throw new NullPointerException("Null unicode");
    }
    this.unicode = unicode;
    this.isActive = isActive;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getUnicode() {
    return unicode;
  }

  @Override
  public boolean isActive() {
    return isActive;
  }

  @Override
  public String toString() {
    return "AvailableReaction{"
        + "name=" + name
        + ", unicode=" + unicode
        + ", isActive=" + isActive
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AvailableReaction) {
      AvailableReaction that = (AvailableReaction) o;
      return (this.name.equals(that.getName()))
          && (this.unicode.equals(that.getUnicode()))
          && (this.isActive == that.isActive());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= this.unicode.hashCode();
    h$ *= 1000003;
    // Booleans hash as 1231 for true and 1237 for false, matching Boolean.hashCode.
    h$ ^= this.isActive ? 1231 : 1237;
    return h$;
  }

  @Override
  public AvailableReaction.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends AvailableReaction.Builder {
    private String name;
    private String unicode;
    /**
     * Boxed so that null means setIsActive was never called, which build reports as missing.
     */
    private Boolean isActive;
    Builder() {
    }
    Builder(AvailableReaction source) {
      this.name = source.getName();
      this.unicode = source.getUnicode();
      // Auto-boxing of source.isActive() stores a non-null Boolean, so a builder made by toBuilder
      // never reports isActive as missing.
      this.isActive = source.isActive();
    }
    @Override
    public AvailableReaction.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public AvailableReaction.Builder setUnicode(String unicode) {
      if (unicode == null) {
        throw new NullPointerException("Null unicode");
      }
      this.unicode = unicode;
      return this;
    }
    @Override
    public AvailableReaction.Builder setIsActive(boolean isActive) {
      this.isActive = isActive;
      return this;
    }
    @Override
    public AvailableReaction build() {
      // Collects every absent required name, so a builder where only setIsActive was called fails
      // with "Missing required properties: name unicode".
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.unicode == null) {
        missing += " unicode";
      }
      if (this.isActive == null) {
        missing += " isActive";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AvailableReaction(
          this.name,
          this.unicode,
          this.isActive);
    }
  }
}
