package com.garvonix.models;

import androidx.annotation.Nullable;

/**
 * Holds an immutable summary of a related user in which only name is required. id, uuid, initials,
 * color and the profile picture URL are optional. Values come from Builder.build(), either new or
 * through toBuilder() copying an existing summary, and build() throws IllegalStateException while
 * name is unset. equals and hashCode cover all six fields, counting two nulls as equal. Two
 * summaries with the same name but a different id or uuid are therefore not equal.
 */
final class AutoValue_RelatedUserSummary extends RelatedUserSummary {

  /**
   * Both identifiers are optional, so a summary may carry neither id nor uuid; equality then rests
   * on the remaining fields.
   */
  private final Long id;
  private final String uuid;
  private final String name;
  private final String initials;
  private final String color;
  private final String profilePictureUrl;

  private AutoValue_RelatedUserSummary(
      @Nullable Long id,
      @Nullable String uuid,
      String name,
      @Nullable String initials,
      @Nullable String color,
      @Nullable String profilePictureUrl) {
    this.id = id;
    this.uuid = uuid;
    this.name = name;
    this.initials = initials;
    this.color = color;
    this.profilePictureUrl = profilePictureUrl;
  }

  @Nullable
  @Override
  public Long getId() {
    return id;
  }

  @Nullable
  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String getName() {
    return name;
  }

  @Nullable
  @Override
  public String getInitials() {
    return initials;
  }

  @Nullable
  @Override
  public String getColor() {
    return color;
  }

  @Nullable
  @Override
  public String getProfilePictureUrl() {
    return profilePictureUrl;
  }

  @Override
  public String toString() {
    return "RelatedUserSummary{"
        + "id=" + id
        + ", uuid=" + uuid
        + ", name=" + name
        + ", initials=" + initials
        + ", color=" + color
        + ", profilePictureUrl=" + profilePictureUrl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RelatedUserSummary) {
      RelatedUserSummary that = (RelatedUserSummary) o;
      // Accepts any RelatedUserSummary. name is compared directly because build() guarantees it,
      // and the other five fields are compared null-safely.
      return (((this.id == null) ? (that.getId() == null) : this.id.equals(that.getId())))
          && (((this.uuid == null) ? (that.getUuid() == null) : this.uuid.equals(that.getUuid())))
          && (this.name.equals(that.getName()))
          && (((this.initials == null) ? (that.getInitials() == null) : this.initials.equals(that.getInitials())))
          && (((this.color == null) ? (that.getColor() == null) : this.color.equals(that.getColor())))
          && (((this.profilePictureUrl == null) ? (that.getProfilePictureUrl() == null) : this.profilePictureUrl.equals(that.getProfilePictureUrl())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the six fields in the order equals compares them: for each one it multiplies by
    // 1000003 and XORs in that field's hash, or 0 when it is null.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (this.id == null) ? 0 : this.id.hashCode();
    h$ *= 1000003;
    h$ ^= (this.uuid == null) ? 0 : this.uuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (this.initials == null) ? 0 : this.initials.hashCode();
    h$ *= 1000003;
    h$ ^= (this.color == null) ? 0 : this.color.hashCode();
    h$ *= 1000003;
    h$ ^= (this.profilePictureUrl == null) ? 0 : this.profilePictureUrl.hashCode();
    return h$;
  }

  /**
   * Returns a builder holding this summary's fields; building from it after changes gives a new
   * summary and leaves this one as it was.
   */
  @Override
  public RelatedUserSummary.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends RelatedUserSummary.Builder {
    private Long id;
    private String uuid;
    private String name;
    private String initials;
    private String color;
    private String profilePictureUrl;
    /**
     * Starts with every field null, so build() fails until setName is called.
     */
    Builder() {
    }
    /**
     * Copies all six fields as they are; a builder copied from a built summary already has a name
     * and can build at once.
     */
    private Builder(RelatedUserSummary source) {
      this.id = source.getId();
      this.uuid = source.getUuid();
      this.name = source.getName();
      this.initials = source.getInitials();
      this.color = source.getColor();
      this.profilePictureUrl = source.getProfilePictureUrl();
    }
    @Override
    public RelatedUserSummary.Builder setId(@Nullable Long id) {
      this.id = id;
      return this;
    }
    @Override
    public RelatedUserSummary.Builder setUuid(@Nullable String uuid) {
      this.uuid = uuid;
      return this;
    }
    @Override
    public RelatedUserSummary.Builder setName(String name) {
      // Throws NullPointerException at the call, earlier than build() would report the missing
      // name.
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
    public RelatedUserSummary.Builder setProfilePictureUrl(@Nullable String profilePictureUrl) {
      this.profilePictureUrl = profilePictureUrl;
      return this;
    }
    @Override
    public RelatedUserSummary build() {
      // name is the only property checked, so a failing build() always reports: Missing required
      // properties: name.
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RelatedUserSummary(
          this.id,
          this.uuid,
          this.name,
          this.initials,
          this.color,
          this.profilePictureUrl);
    }
  }
}
