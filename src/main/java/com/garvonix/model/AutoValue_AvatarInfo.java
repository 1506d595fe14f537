/*
 * Immutable avatar description with a numeric id, an image URL and an optional color, which
 * Jackson reads under "id", "file_url" and "color". The builder requires id and fileUrl: it
 * rejects a null URL as soon as it is set, and build lists any required value left unset. color
 * may stay null. Equality and hashing cover all three fields, and a null color equals only another
 * null color.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_AvatarInfo extends AvatarInfo {

  private final long id;
  private final String fileUrl;
  private final String color;

  /**
   * Private, so instances come only from the builder, whose checks are what keep fileUrl non-null
   * here.
   */
  private AutoValue_AvatarInfo(
      long id,
      String fileUrl,
      @Nullable String color) {
    this.id = id;
    this.fileUrl = fileUrl;
    this.color = color;
  }

  @JsonProperty("id")
  @Override
  public long getId() {
    return id;
  }

  @JsonProperty("file_url")
  @Override
  public String getFileUrl() {
    return fileUrl;
  }

  @JsonProperty("color")
  @Nullable
  @Override
  public String getColor() {
    return color;
  }

  @Override
  public String toString() {
    return "AvatarInfo{"
        + "id=" + id + ", "
        + "fileUrl=" + fileUrl + ", "
        + "color=" + color
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AvatarInfo) {
      AvatarInfo that = (AvatarInfo) o;
      return this.id == that.getId()
          && this.fileUrl.equals(that.getFileUrl())
          && (this.color == null ? that.getColor() == null : this.color.equals(that.getColor()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The 64-bit id is folded into an int by XOR-ing its top 32 bits into its bottom 32 bits
    // before mixing.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= fileUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (color == null) ? 0 : color.hashCode();
    return h$;
  }

  static final class Builder extends AvatarInfo.Builder {
    /**
     * Boxed so that an id that was never set can be told apart from an id of 0.
     */
    private Long id;
    private String fileUrl;
    private String color;

    Builder() {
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
