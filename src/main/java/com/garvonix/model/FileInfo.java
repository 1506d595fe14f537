/*
 * Metadata for a file attached to a message. It is read from JSON with unknown keys ignored,
 * carried between Android components as a Parcel with a nested FileUrls, and can go through Java
 * serialization. Builder makes an instance for an outgoing message and requires only the id.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A file attached to a message: its id, name, type, size and where to fetch it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileInfo implements Parcelable, Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("content_type")
    @Nullable
    private String contentType;

    @JsonProperty("file_name")
    @Nullable
    private String fileName;

    /**
     * Integer rather than int, so a size missing from the JSON stays null instead of reading as 0.
     */
    @JsonProperty("file_size")
    @Nullable
    private Integer fileSize;

    @JsonProperty("urls")
    @Nullable
    private FileUrls urls;

    public FileInfo() {
    }

    protected FileInfo(Parcel in) {
        id = in.readString();
        contentType = in.readString();
        fileName = in.readString();
        // fileSize travels through writeValue and readValue because a plain int could not carry
        // null. The order id, contentType, fileName, fileSize, urls must match writeToParcel.
        fileSize = (Integer) in.readValue(Integer.class.getClassLoader());
        // The nested FileUrls is rebuilt with its own class loader; a null written by
        // writeParcelable comes back as null.
        urls = in.readParcelable(FileUrls.class.getClassLoader());
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public String getFileName() {
        return fileName;
    }

    public void setFileName(@Nullable String fileName) {
        this.fileName = fileName;
    }

    @Nullable
    public Integer getFileSize() {
        return fileSize;
    }

    @Nullable
    public FileUrls getUrls() {
        return urls;
    }

    public void setUrls(@Nullable FileUrls urls) {
        this.urls = urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(contentType);
        dest.writeString(fileName);
        dest.writeValue(fileSize);
        dest.writeParcelable(urls, flags);
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    /**
     * Builds a file known by id (and optionally its addresses), as a message being sent refers to
     * an uploaded file.
     */
    public static final class Builder {
        /**
         * The builder owns a single FileInfo, and build returns that same object rather than a
         * copy. Setters called after build therefore change the object already returned, and a
         * second build returns the same instance.
         */
        private final FileInfo fileInfo = new FileInfo();

        public Builder setId(String id) {
            fileInfo.setId(id);
            return this;
        }

        public Builder setUrls(@Nullable FileUrls urls) {
            fileInfo.setUrls(urls);
            return this;
        }

        public FileInfo build() {
            // Only the id is checked; urls may stay null, as for a file known only by id.
            if (fileInfo.getId() == null) {
                throw new IllegalStateException("Missing required properties: id");
            }
            return fileInfo;
        }
    }
}
