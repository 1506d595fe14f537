package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base of the older server records that are known by a numeric id. Subclasses parcel their own
 * fields after the id that {@link #writeToParcel} writes first.
 */
public abstract class Result implements Parcelable {

    @JsonProperty("id")
    private Long id;

    protected Result() {
    }

    protected Result(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
    }
}
