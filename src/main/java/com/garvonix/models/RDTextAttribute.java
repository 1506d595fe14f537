package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A marked span of a message body (e.g. a link): its type, where it starts (offset) and how many
 * characters it covers (length), and its data (the link's url).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RDTextAttribute implements Parcelable, Serializable {

    @JsonProperty("type")
    @Nullable
    private String type;
    @JsonProperty("offset")
    private int offset;
    @JsonProperty("length")
    private int length;
    @JsonProperty("data")
    @Nullable
    private Data data;
    // A tracking link carries the link as written (original_url) and the url it goes through.
    @JsonProperty("original_url")
    @Nullable
    private String originalUrl;
    @JsonProperty("url")
    @Nullable
    private String url;

    public RDTextAttribute() {
    }

    protected RDTextAttribute(Parcel in) {
        type = in.readString();
        offset = in.readInt();
        length = in.readInt();
        String url = in.readString();
        data = url != null ? new Data(url) : null;
        originalUrl = in.readString();
        this.url = in.readString();
    }

    @Nullable
    public String getType() {
        return type;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    /**
     * Where the span ends (exclusive).
     */
    @JsonIgnore
    public int getEnd() {
        return offset + length;
    }

    @Nullable
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public Data getData() {
        return data;
    }

    /**
     * Marks this attribute's range of the body: a link attribute with a url becomes a URLSpan over
     * [offset, offset + length). Other types, and ranges outside the body, leave it unchanged.
     */
    public void setSpanOnBody(TextView textView, SpannableString body) {
        String link = data != null && data.getUrl() != null ? data.getUrl() : url;
        if (!"link".equals(type) || link == null || offset < 0 || getEnd() > body.length() || length <= 0) {
            return;
        }
        body.setSpan(new URLSpan(link), offset, getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(offset);
        dest.writeInt(length);
        dest.writeString(data != null ? data.getUrl() : null);
        dest.writeString(originalUrl);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RDTextAttribute> CREATOR = new Creator<RDTextAttribute>() {
        @Override
        public RDTextAttribute createFromParcel(Parcel in) {
            return new RDTextAttribute(in);
        }

        @Override
        public RDTextAttribute[] newArray(int size) {
            return new RDTextAttribute[size];
        }
    };

    /**
     * What the span points to.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements Serializable {
        @JsonProperty("url")
        @Nullable
        private String url;

        public Data() {
        }

        Data(@Nullable String url) {
            this.url = url;
        }

        @Nullable
        public String getUrl() {
            return url;
        }
    }
}
