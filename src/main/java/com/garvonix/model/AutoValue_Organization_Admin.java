/*
 * Holds a single administrator name as an immutable value that Jackson writes under the key name.
 * Instances come only from the nested Builder, whose build refuses to create one without a name.
 * Equality accepts any Organization.Admin with an equal name, and the hash depends only on the
 * name.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Organization_Admin extends Organization.Admin {

    private final String name;

    private AutoValue_Organization_Admin(String name) {
        this.name = name;
    }

    @Override
    @JsonProperty("name")
    @NonNull
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Admin{"
                + "name=" + name
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Organization.Admin) {
            Organization.Admin that = (Organization.Admin) o;
            // The name is dereferenced without a null check, because build has already rejected a
            // null name.
            return (this.name.equals(that.getName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With a single field, the result reduces to 1000003 XOR name.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= name.hashCode();
        return h;
    }

    static final class Builder extends Organization.Admin.Builder {
        private String name;
        Builder() {
        }
        /**
         * Seeds the name from an existing instance, so build succeeds immediately unless setName
         * is later called with null.
         */
        Builder(Organization.Admin source) {
            this.name = source.getName();
        }
        @Override
        public Organization.Admin.Builder setName(String name) {
            this.name = name;
            return this;
        }
        @Override
        public Organization.Admin build() {
            // A name that was never set, or explicitly set to null, makes build throw "Missing
            // required properties: name".
            String missing = "";
            if (this.name == null) {
                missing += " name";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Organization_Admin(
                    this.name);
        }
    }

}
