package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * One class a person is subscribed to, and since when.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Subscription implements Parcelable {

    @JsonProperty("id")
    private Long id;

    @JsonProperty("group")
    private Group group;

    @JsonProperty("subscribed_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC")
    private Date subscribedAt;

    public Subscription() {
    }

    protected Subscription(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        group = (Group) in.readSerializable();
        long time = in.readLong();
        subscribedAt = time == -1L ? null : new Date(time);
    }

    public Long getId() {
        return id;
    }

    public Group getGroup() {
        return group;
    }

    public Date getSubscribedAt() {
        return subscribedAt;
    }

    /**
     * The same date, under the name the relationship screens read.
     */
    public Date getSubscribedAtDate() {
        return subscribedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeSerializable(group);
        dest.writeLong(subscribedAt != null ? subscribedAt.getTime() : -1L);
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };
}
