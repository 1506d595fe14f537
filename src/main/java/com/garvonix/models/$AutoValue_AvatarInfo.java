package com.garvonix.models;

import androidx.annotation.Nullable;

/**
 * Holds an avatar's numeric id, file URL and optional color as an immutable value, plus a Builder.
 * fileUrl is required and checked for null in the constructor and in the setter, and color may be
 * null. id is a primitive long that the Builder keeps as a Long until it is set. build fails if id
 * or fileUrl was never given, and equals and hashCode treat two null colors as equal.
 */
abstract class $AutoValue_AvatarInfo extends AvatarInfo {

  private final long id;
  private final String fileUrl;
  private final String color;

  $AutoValue_AvatarInfo(
      long id,
      String fileUrl,
      @Nullable String color) {
    this.id = id;
    if (fileUrl == null) {
      throw new NullPointerException("Null fileUrl");
    }
    this.fileUrl = fileUrl;
    this.color = color;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public String getFileUrl() {
    return fileUrl;
  }

  @Nullable
  @Override
  public String getColor() {
    return color;
  }

  @Override
  public String toString() {
    return "AvatarInfo{"
        + "id=" + id
        + ", fileUrl=" + fileUrl
        + ", color=" + color
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AvatarInfo) {
      AvatarInfo that = (AvatarInfo) o;
      return (this.id == that.getId())
          && (this.fileUrl.equals(that.getFileUrl()))
          && (((this.color == null) ? (that.getColor() == null) : this.color.equals(that.getColor())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long into an int by XORing its high and low 32 bits, as Long.hashCode does. For
    // example, id 4294967297 (2^32 + 1) gives 1 ^ 4294967297, whose low 32 bits are 0, so it
    // contributes the same as id 0.
    h$ ^= (int) ((this.id >>> 32) ^ this.id);
    h$ *= 1000003;
    h$ ^= this.fileUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (this.color == null) ? 0 : this.color.hashCode();
    return h$;
  }

  @Override
  public AvatarInfo.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends AvatarInfo.Builder {
    /**
     * Null until setId is called, which is how build knows the id is missing; an id of zero counts
     * as set.
     */
    private Long id;
    private String fileUrl;
    private String color;
    Builder() {
    }
    Builder(AvatarInfo source) {
      this.id = source.getId();
      this.fileUrl = source.getFileUrl();
      this.color = source.getColor();
    }
    @Override
    public AvatarInfo.Builder setId(long id) {
      this.id = id;
      return this;
    }
    @Override
    public AvatarInfo.Builder setFileUrl(String fileUrl) {
      if (fileUrl == null) {
        throw new NullPointerException("Null fileUrl");
      }
      this.fileUrl = fileUrl;
      return this;
    }
    @Override
    public AvatarInfo.Builder setColor(@Nullable String color) {
      // There is no null check, so the color can be cleared on a copied builder and build does not
      // require it.
      this.color = color;
      return this;
    }
    @Override
    public AvatarInfo build() {
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.fileUrl == null) {
        missing += " fileUrl";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AvatarInfo(
          this.id,
          this.fileUrl,
          this.color);
    }
  }
}
