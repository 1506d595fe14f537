package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user's profile picture as the server sends it: the URLs it can be loaded from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfilePicture implements Serializable {

    @JsonProperty("urls")
    @Nullable
    private ProfilePictureUrls urls;

    @Nullable
    public ProfilePictureUrls getUrls() {
        return urls;
    }

    public void setUrls(@Nullable ProfilePictureUrls urls) {
        this.urls = urls;
    }

    /**
     * cdn is the address the app loads the picture from.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProfilePictureUrls implements Serializable {

        @JsonProperty("cdn")
        @Nullable
        private String cdn;

        @Nullable
        public String getCdn() {
            return cdn;
        }

        public void setCdn(@Nullable String cdn) {
            this.cdn = cdn;
        }
    }
}
