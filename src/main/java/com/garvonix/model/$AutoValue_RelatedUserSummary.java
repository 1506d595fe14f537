/*
 * Holds an immutable user summary with a required name and an optional id, initials and color.
 * JSON names come from the getter annotations. Equality and hashing cover all four fields, and the
 * nullable ones are compared in a null-aware way. The Builder accepts null for every field except
 * name, which it checks both in setName and again in build.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_RelatedUserSummary extends RelatedUserSummary {

  /**
   * Boxed Long so that an absent id stays null rather than defaulting to 0.
   */
  private final Long id;
  private final String name;
  private final String initials;
  private final String color;

  $AutoValue_RelatedUserSummary(
      @Nullable Long id,
      String name,
      @Nullable String initials,
      @Nullable String color) {
    // Only name is checked for null, and the other three values are stored as given.
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.initials = initials;
    this.color = color;
  }

  @JsonProperty("id")
  @Nullable
  @Override
  public Long getId() {
    return id;
  }

  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  @JsonProperty("initials")
  @Nullable
  @Override
  public String getInitials() {
    return initials;
  }

  @JsonProperty("color")
  @Nullable
  @Override
  public String getColor() {
    return color;
  }

  @Override
  public String toString() {
    return "RelatedUserSummary{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "initials=" + initials + ", "
        + "color=" + color
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RelatedUserSummary) {
      RelatedUserSummary that = (RelatedUserSummary) o;
      // The ids are compared with Long.equals, so two summaries with the same numeric id and name
      // and matching optional fields are equal even as separate objects.
      return (this.id == null ? that.getId() == null : this.id.equals(that.getId()))
          && this.name.equals(that.getName())
          && (this.initials == null ? that.getInitials() == null : this.initials.equals(that.getInitials()))
          && (this.color == null ? that.getColor() == null : this.color.equals(that.getColor()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The fields are folded in order id, name, initials, color, each as h = h * 1000003 ^ hash,
    // with 0 for null. The order matters, because swapping initials and color values yields a
    // different hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= (initials == null) ? 0 : initials.hashCode();
    h$ *= 1000003;
    h$ ^= (color == null) ? 0 : color.hashCode();
    return h$;
  }

  static final class Builder extends RelatedUserSummary.Builder {
    private Long id;
    private String name;
    private String initials;
    private String color;

    Builder() {
    }

    @Override
    public RelatedUserSummary.Builder setId(@Nullable Long id) {
      this.id = id;
      return this;
    }

    @Override
    public RelatedUserSummary.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }

    @Override
    public RelatedUserSummary.Builder setInitials(@Nullable String initials) {
      this.initials = initials;
      return this;
    }

    @Override
    public RelatedUserSummary.Builder setColor(@Nullable String color) {
      this.color = color;
      return this;
    }

    @Override
    public RelatedUserSummary build() {
      // A builder given only an id throws "Missing required properties: name", because name has no
      // default.
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RelatedUserSummary(
          this.id,
          this.name,
          this.initials,
          this.color);
    }
  }

}
