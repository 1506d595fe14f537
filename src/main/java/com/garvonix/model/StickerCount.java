package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How many times one stamp was put on a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StickerCount implements Parcelable {

    @JsonProperty("sticker_id")
    private Long stickerId;

    @JsonProperty("count")
    private long count;

    public StickerCount() {
    }

    protected StickerCount(Parcel in) {
        stickerId = (Long) in.readValue(Long.class.getClassLoader());
        count = in.readLong();
    }

    public Long getStickerId() {
        return stickerId;
    }

    public void setStickerId(Long stickerId) {
        this.stickerId = stickerId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stickerId);
        dest.writeLong(count);
    }

    public static final Creator<StickerCount> CREATOR = new Creator<StickerCount>() {
        @Override
        public StickerCount createFromParcel(Parcel in) {
            return new StickerCount(in);
        }

        @Override
        public StickerCount[] newArray(int size) {
            return new StickerCount[size];
        }
    };
}
