package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Base of the older server records that are known by a numeric id and carry their creation time.
 * Subclasses parcel their own fields after the id and time that {@link #writeToParcel} writes
 * first.
 */
public abstract class Result implements Parcelable {

    @JsonProperty("id")
    private Long id;

    @JsonProperty("created_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC")
    private Date createdAt;

    protected Result() {
    }

    protected Result(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        createdAt = (Date) in.readSerializable();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeSerializable(createdAt);
    }
}
