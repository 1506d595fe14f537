package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A stamp one subscriber put on a message; type is the stamp's id (1 star, 2 check, 3 x, 4
 * question). The message carries the updated stamp counts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sticker implements Parcelable {

    @JsonProperty("id")
    private Long id;

    @JsonProperty("type")
    private Long type;

    @JsonProperty("subscriber")
    private Subscriber subscriber;

    @JsonProperty("message")
    private Message message;

    public Sticker() {
    }

    protected Sticker(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        type = (Long) in.readValue(Long.class.getClassLoader());
        subscriber = in.readParcelable(Subscriber.class.getClassLoader());
        message = in.readParcelable(Message.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public Long getType() {
        return type;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeParcelable(subscriber, flags);
        dest.writeParcelable(message, flags);
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}
