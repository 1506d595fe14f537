/*
 * Carries the class a message was sent to (id, name and avatar). Jackson fills it from JSON by
 * key, and it can be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same values in the same order: a null flag, then the id if present,
 * then the name, then the avatar.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The class a message was sent to, as the message carries it: id, name and avatar.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSummary implements Parcelable {

    @JsonProperty("id")
    private Long id;
    /**
     * Starts as "", so JSON without class_name gives an empty name rather than null.
     */
    @JsonProperty("class_name")
    private String className = "";
    @JsonProperty("group_avatar")
    private AvatarInfo groupAvatar;

    public GroupSummary() {
    }

    protected GroupSummary(Parcel in) {
        // A leading 0 means an id follows, and 1 means the id was null, so no long is read. The
        // order here must match writeToParcel exactly, or the name and avatar would be read from
        // the wrong positions.
        id = in.readInt() == 0 ? in.readLong() : null;
        className = in.readString();
        groupAvatar = in.readParcelable(AvatarInfo.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public AvatarInfo getGroupAvatar() {
        return groupAvatar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong(id);
        }
        dest.writeString(className);
        dest.writeParcelable(groupAvatar, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild GroupSummary objects and arrays from a Parcel. It delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<GroupSummary> CREATOR = new Creator<GroupSummary>() {
        @Override
        public GroupSummary createFromParcel(Parcel in) {
            return new GroupSummary(in);
        }

        @Override
        public GroupSummary[] newArray(int size) {
            return new GroupSummary[size];
        }
    };
}
