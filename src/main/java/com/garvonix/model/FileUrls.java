/*
 * Up to three nullable addresses for one attached file, read from JSON with unknown keys ignored
 * and carried as a Parcel or through Java serialization. getPreferredUrl chooses between the
 * tracked address and the CDN address. Only cdn and tracked have setters; large is filled only
 * from JSON or a Parcel.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where an attached file can be fetched: the CDN address, the tracked address (which counts the
 * view) and a large rendition.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileUrls implements Parcelable, Serializable {

    @JsonProperty("cdn")
    @Nullable
    private String cdn;

    @JsonProperty("tracked")
    @Nullable
    private String tracked;

    @JsonProperty("large")
    @Nullable
    private String large;

    public FileUrls() {
    }

    /**
     * The fields are read in the order cdn, tracked, large, matching writeToParcel; changing one
     * side alone would swap the addresses.
     */
    protected FileUrls(Parcel in) {
        cdn = in.readString();
        tracked = in.readString();
        large = in.readString();
    }

    @Nullable
    public String getCdn() {
        return cdn;
    }

    public void setCdn(@Nullable String cdn) {
        this.cdn = cdn;
    }

    @Nullable
    public String getTracked() {
        return tracked;
    }

    public void setTracked(@Nullable String tracked) {
        this.tracked = tracked;
    }

    @Nullable
    public String getLarge() {
        return large;
    }

    /**
     * The tracked address when there is one, so the view is counted; else the CDN address.
     */
    @JsonIgnore
    @Nullable
    public String getPreferredUrl() {
        // If tracked is null and cdn is set, cdn is returned; if both are null, null is returned.
        // @JsonIgnore keeps this derived value out of the JSON output.
        return tracked != null ? tracked : cdn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cdn);
        dest.writeString(tracked);
        dest.writeString(large);
    }

    public static final Creator<FileUrls> CREATOR = new Creator<FileUrls>() {
        @Override
        public FileUrls createFromParcel(Parcel in) {
            return new FileUrls(in);
        }

        @Override
        public FileUrls[] newArray(int size) {
            return new FileUrls[size];
        }
    };
}
