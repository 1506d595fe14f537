/*
 * Holds an immutable FileInfo value in which only id is required. The content type, name, size,
 * URLs and preview dimensions may each be null. Instances come from Builder.build(), either new or
 * through toBuilder() copying an existing value. setId throws NullPointerException on null, and
 * build() throws IllegalStateException while id is unset. equals accepts any FileInfo and compares
 * all seven fields through its getters, counting two nulls as equal, while hashCode mixes the same
 * fields in the same order.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

final class AutoValue_FileInfo extends FileInfo {

  private final String id;
  private final String contentType;
  private final String fileName;
  /**
   * fileSize and the preview dimensions are boxed, so null means absent rather than zero, and
   * equals compares them by value with Integer.equals.
   */
  private final Integer fileSize;
  private final FileUrls urls;
  private final Integer previewWidth;
  private final Integer previewHeight;

  private AutoValue_FileInfo(
      String id,
      @Nullable String contentType,
      @Nullable String fileName,
      @Nullable Integer fileSize,
      @Nullable FileUrls urls,
      @Nullable Integer previewWidth,
      @Nullable Integer previewHeight) {
    this.id = id;
    this.contentType = contentType;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.urls = urls;
    this.previewWidth = previewWidth;
    this.previewHeight = previewHeight;
  }

  @Override
  public String getId() {
    return id;
  }

  @Nullable
  @Override
  public String getContentType() {
    return contentType;
  }

  @Nullable
  @Override
  public String getFileName() {
    return fileName;
  }

  @Nullable
  @Override
  public Integer getFileSize() {
    return fileSize;
  }

  @Nullable
  @Override
  public FileUrls getUrls() {
    return urls;
  }

  @Nullable
  @Override
  public Integer getPreviewWidth() {
    return previewWidth;
  }

  @Nullable
  @Override
  public Integer getPreviewHeight() {
    return previewHeight;
  }

  @Override
  public String toString() {
    return "FileInfo{"
        + "id=" + id
        + ", contentType=" + contentType
        + ", fileName=" + fileName
        + ", fileSize=" + fileSize
        + ", urls=" + urls
        + ", previewWidth=" + previewWidth
        + ", previewHeight=" + previewHeight
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FileInfo) {
      FileInfo that = (FileInfo) o;
      // id is compared without a null check because build() never lets it be null; each other
      // field matches when both sides are null or both are equal.
      return (this.id.equals(that.getId()))
          && (((this.contentType == null) ? (that.getContentType() == null) : this.contentType.equals(that.getContentType())))
          && (((this.fileName == null) ? (that.getFileName() == null) : this.fileName.equals(that.getFileName())))
          && (((this.fileSize == null) ? (that.getFileSize() == null) : this.fileSize.equals(that.getFileSize())))
          && (((this.urls == null) ? (that.getUrls() == null) : this.urls.equals(that.getUrls())))
          && (((this.previewWidth == null) ? (that.getPreviewWidth() == null) : this.previewWidth.equals(that.getPreviewWidth())))
          && (((this.previewHeight == null) ? (that.getPreviewHeight() == null) : this.previewHeight.equals(that.getPreviewHeight())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field it multiplies by 1000003 and XORs in that field's hash, or 0 when null, so
    // the result depends on field order as well as on the values.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= (this.contentType == null) ? 0 : this.contentType.hashCode();
    h$ *= 1000003;
    h$ ^= (this.fileName == null) ? 0 : this.fileName.hashCode();
    h$ *= 1000003;
    h$ ^= (this.fileSize == null) ? 0 : this.fileSize.hashCode();
    h$ *= 1000003;
    h$ ^= (this.urls == null) ? 0 : this.urls.hashCode();
    h$ *= 1000003;
    h$ ^= (this.previewWidth == null) ? 0 : this.previewWidth.hashCode();
    h$ *= 1000003;
    h$ ^= (this.previewHeight == null) ? 0 : this.previewHeight.hashCode();
    return h$;
  }

  /**
   * Returns a builder holding this value's fields; changing the builder and building gives a new
   * FileInfo and leaves this one as it was.
   */
  @Override
  public FileInfo.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends FileInfo.Builder {
    private String id;
    private String contentType;
    private String fileName;
    private Integer fileSize;
    private FileUrls urls;
    private Integer previewWidth;
    private Integer previewHeight;
    /**
     * Starts with every field null, so build() fails until setId is called.
     */
    Builder() {
    }
    /**
     * Copies all seven fields as they are, including nulls, so build() from this builder succeeds
     * when source has an id.
     */
    private Builder(FileInfo source) {
      this.id = source.getId();
      this.contentType = source.getContentType();
      this.fileName = source.getFileName();
      this.fileSize = source.getFileSize();
      this.urls = source.getUrls();
      this.previewWidth = source.getPreviewWidth();
      this.previewHeight = source.getPreviewHeight();
    }
    @Override
    public FileInfo.Builder setId(String id) {
      // Throws NullPointerException at the call, earlier than build() would report a missing id.
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public FileInfo.Builder setContentType(@Nullable String contentType) {
      this.contentType = contentType;
      return this;
    }
    @Override
    public FileInfo.Builder setFileName(@Nullable String fileName) {
      this.fileName = fileName;
      return this;
    }
    @Override
    public FileInfo.Builder setFileSize(@Nullable Integer fileSize) {
      this.fileSize = fileSize;
      return this;
    }
    @Override
    public FileInfo.Builder setUrls(@Nullable FileUrls urls) {
      this.urls = urls;
      return this;
    }
    @Override
    public FileInfo.Builder setPreviewWidth(@Nullable Integer previewWidth) {
      this.previewWidth = previewWidth;
      return this;
    }
    @Override
    public FileInfo.Builder setPreviewHeight(@Nullable Integer previewHeight) {
      this.previewHeight = previewHeight;
      return this;
    }
    @Override
    public FileInfo build() {
      // id is the only property checked, so a failing build() always reports: Missing required
      // properties: id.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FileInfo(
          this.id,
          this.contentType,
          this.fileName,
          this.fileSize,
          this.urls,
          this.previewWidth,
          this.previewHeight);
    }
  }
}
