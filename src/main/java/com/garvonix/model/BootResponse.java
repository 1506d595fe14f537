/*
 * Mutable holder that Jackson fills from a response whose top-level "data" object is bound into
 * BootData. BootData gathers several independent sections: the user, settings, geo settings,
 * organizations, unreads, devices and classes. Each section is @Nullable, so any of them may be
 * missing and callers must check each one before use. Getters and setters only read and write the
 * private fields.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BootResponse {

    /**
     * Bound directly to the private field by annotation, and it stays null if the response has no
     * "data" key.
     */
    @JsonProperty("data")
    private BootData data;

    /**
     * May return null when "data" was absent.
     */
    public BootData getData() {
        return data;
    }

    public void setData(BootData data) {
        this.data = data;
    }

    /**
     * Each section is filled separately, so any subset of these fields may be null in one
     * response.
     */
    public static class BootData {

        @JsonProperty("user")
        @Nullable
        private User user;

        @JsonProperty("settings")
        @Nullable
        private Settings settings;

        /**
         * The JSON key "geo_settings" is stored under a field named smsAvailability, so a search
         * by either name alone will miss the other.
         */
        @JsonProperty("geo_settings")
        @Nullable
        private SMSAvailability smsAvailability;

        @JsonProperty("organizations")
        @Nullable
        private List<Organization> organizations;

        @JsonProperty("unreads")
        @Nullable
        private UnreadsList unreads;

        @JsonProperty("devices")
        @Nullable
        private List<Device> devices;

        /**
         * The "classes" key holds a list of Group objects.
         */
        @JsonProperty("classes")
        @Nullable
        private List<Group> classes;

        @Nullable
        public User getUser() {
            return user;
        }

        public void setUser(@Nullable User user) {
            this.user = user;
        }

        @Nullable
        public Settings getSettings() {
            return settings;
        }

        public void setSettings(@Nullable Settings settings) {
            this.settings = settings;
        }

        @Nullable
        public SMSAvailability getSmsAvailability() {
            return smsAvailability;
        }

        public void setSmsAvailability(@Nullable SMSAvailability smsAvailability) {
            this.smsAvailability = smsAvailability;
        }

        @Nullable
        public List<Organization> getOrganizations() {
            // Returns the stored list reference itself, so changes made by a caller show through
            // this object.
            return organizations;
        }

        public void setOrganizations(@Nullable List<Organization> organizations) {
            this.organizations = organizations;
        }

        @Nullable
        public UnreadsList getUnreads() {
            return unreads;
        }

        public void setUnreads(@Nullable UnreadsList unreads) {
            this.unreads = unreads;
        }

        @Nullable
        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(@Nullable List<Device> devices) {
            this.devices = devices;
        }

        @Nullable
        public List<Group> getClasses() {
            return classes;
        }

        public void setClasses(@Nullable List<Group> classes) {
            this.classes = classes;
        }
    }
}
