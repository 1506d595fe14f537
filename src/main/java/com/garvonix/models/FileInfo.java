/*
 * Describes one message attachment, parsed from server JSON through the Builder: Jackson calls the
 * setter for each key and then build(). Only id is required, and every other property may be null.
 * getFileType() derives a coarse kind from the MIME type through FileContentType rather than
 * storing one. toBuilder() copies an attachment so that some values can be changed.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;

/**
 * A file attached to a message: its id, MIME type, name, size in bytes, addresses and, for pictures, preview size.
 */
@JsonDeserialize(builder = AutoValue_FileInfo.Builder.class)
public abstract class FileInfo implements Serializable {

  public static Builder builder() {
    return new AutoValue_FileInfo.Builder();
  }

  /**
   * The only property marked NonNull, so build() needs an id even when nothing else is known about
   * the file.
   */
  @JsonProperty("id")
  @NonNull
  public abstract String getId();

  @JsonProperty("content_type")
  @Nullable
  public abstract String getContentType();

  @JsonProperty("file_name")
  @Nullable
  public abstract String getFileName();

  /**
   * A boxed Integer, so a missing size stays null instead of reading as 0 bytes.
   */
  @JsonProperty("file_size")
  @Nullable
  public abstract Integer getFileSize();

  @JsonProperty("urls")
  @Nullable
  public abstract FileUrls getUrls();

  /**
   * The two preview sizes are set independently, so either one can be null while the other has a
   * value.
   */
  @JsonProperty("preview_width")
  @Nullable
  public abstract Integer getPreviewWidth();

  @JsonProperty("preview_height")
  @Nullable
  public abstract Integer getPreviewHeight();

  /**
   * The kind of file its content type names (image, video, ...).
   */
  @JsonIgnore
  public FileContentType getFileType() {
    // Computed on every call, and the JsonIgnore above keeps it out of JSON written from this
    // object. A null content type gives UNKNOWN. For example, "image/gif" gives IMAGE_GIF,
    // "image/png" gives IMAGE and "video/mp4" gives VIDEO.
    return FileContentType.simplifyMimeType(getContentType());
  }

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<FileInfo> {
    @JsonProperty("id")
    public abstract Builder setId(String id);

    @JsonProperty("content_type")
    public abstract Builder setContentType(@Nullable String contentType);

    @JsonProperty("file_name")
    public abstract Builder setFileName(@Nullable String fileName);

    @JsonProperty("file_size")
    public abstract Builder setFileSize(@Nullable Integer fileSize);

    @JsonProperty("urls")
    public abstract Builder setUrls(@Nullable FileUrls urls);

    @JsonProperty("preview_width")
    public abstract Builder setPreviewWidth(@Nullable Integer previewWidth);

    @JsonProperty("preview_height")
    public abstract Builder setPreviewHeight(@Nullable Integer previewHeight);

    @Override
    public abstract FileInfo build();
  }
}
