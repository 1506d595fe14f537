/*
 * The id, name, member count and icon of a class, filled only by Jackson from JSON, which ignores
 * unknown keys. There are no setters, so the public no-argument constructor is the only way
 * Jackson creates an instance. The nested AvatarInfo is read the same way.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The few fields of a class that messages and recipient lists show: id, name and icon.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSummary implements Serializable {

    /**
     * A primitive long, so an id missing from the JSON reads as 0, while a missing
     * membershipsCount stays null.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("class_name")
    @Nullable
    private String className;

    @JsonProperty("memberships_count")
    @Nullable
    private Integer membershipsCount;

    @JsonProperty("group_avatar")
    @Nullable
    private AvatarInfo groupAvatar;

    public GroupSummary() {
    }

    public long getId() {
        return id;
    }

    @Nullable
    public String getClassName() {
        return className;
    }

    @Nullable
    public Integer getMembershipsCount() {
        return membershipsCount;
    }

    @Nullable
    public AvatarInfo getGroupAvatar() {
        return groupAvatar;
    }

    /**
     * A class icon: a picture (file url) or a colour.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AvatarInfo implements Serializable {

        /**
         * An id missing from the JSON reads as 0; fileUrl and color are each null when the JSON
         * leaves them out.
         */
        @JsonProperty("id")
        private long id;

        @JsonProperty("file_url")
        @Nullable
        private String fileUrl;

        @JsonProperty("color")
        @Nullable
        private String color;

        public AvatarInfo() {
        }

        public long getId() {
            return id;
        }

        @Nullable
        public String getFileUrl() {
            return fileUrl;
        }

        @Nullable
        public String getColor() {
            return color;
        }
    }
}
