/*
 * One contact entry of three strings (raw, uri, pretty) that moves three ways: as JSON through
 * Jackson, with unknown keys ignored; as an Android Parcel; and through Java serialization.
 * getGraphQLFields names the same three fields for a query's selection. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.network.graphql.GraphQLField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One way to reach a class: the raw value (a number or an address), its uri and the form shown to
 * people (pretty).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactInfo implements Parcelable, Serializable {

    @JsonProperty("raw")
    private String raw;

    @JsonProperty("uri")
    private String uri;

    @JsonProperty("pretty")
    private String pretty;

    public ContactInfo() {
    }

    /**
     * The fields are read in the order writeToParcel writes them (raw, uri, pretty); reordering
     * one side without the other would swap the values.
     */
    protected ContactInfo(Parcel in) {
        raw = in.readString();
        uri = in.readString();
        pretty = in.readString();
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPretty() {
        return pretty;
    }

    public void setPretty(String pretty) {
        this.pretty = pretty;
    }

    /**
     * A new list is built on each call, in the order raw, uri, pretty, so a caller may add to it
     * without affecting other callers.
     */
    public static List<GraphQLField> getGraphQLFields() {
        List<GraphQLField> fields = new ArrayList<>();
        fields.add(new GraphQLField("raw"));
        fields.add(new GraphQLField("uri"));
        fields.add(new GraphQLField("pretty"));
        return fields;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(raw);
        dest.writeString(uri);
        dest.writeString(pretty);
    }

    /**
     * Parcel looks up CREATOR to rebuild an instance through the protected constructor; newArray
     * supplies typed arrays.
     */
    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
