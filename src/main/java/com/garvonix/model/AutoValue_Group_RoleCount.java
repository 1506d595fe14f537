/*
 * Pairs a UserRole with an int count as an immutable value that Jackson writes under the keys role
 * and count. Instances come only from the nested Builder, whose build refuses to create one until
 * both values are set. Equality and hashing use both fields.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Group_RoleCount extends Group.RoleCount {

    private final UserRole role;
    private final int count;

    private AutoValue_Group_RoleCount(
            UserRole role,
            int count) {
        this.role = role;
        this.count = count;
    }

    @Override
    @JsonProperty("role")
    @NonNull
    public UserRole getRole() {
        return role;
    }

    @Override
    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "RoleCount{"
                + "role=" + role + ", "
                + "count=" + count
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Group.RoleCount) {
            Group.RoleCount that = (Group.RoleCount) o;
            // The role is compared with equals without a null check, because build has already
            // rejected a null role.
            return (this.role.equals(that.getRole()))
                    && (this.count == that.getCount());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The role's hash is mixed in first, then the count is XORed in directly. For example,
        // with count 0 the final XOR leaves the multiplied value unchanged.
        int h = 1;
        h *= 1000003;
        h ^= role.hashCode();
        h *= 1000003;
        h ^= count;
        return h;
    }

    static final class Builder extends Group.RoleCount.Builder {
        private UserRole role;
        /**
         * Boxed so that null means "unset", which keeps 0 available as a real count.
         */
        private Integer count;
        Builder() {
        }
        Builder(Group.RoleCount source) {
            this.role = source.getRole();
            this.count = source.getCount();
        }
        @Override
        public Group.RoleCount.Builder setRole(UserRole role) {
            this.role = role;
            return this;
        }
        @Override
        public Group.RoleCount.Builder setCount(int count) {
            this.count = count;
            return this;
        }
        @Override
        public Group.RoleCount build() {
            // Lists every unset property. For example, a new Builder given only setCount(3) throws
            // "Missing required properties: role".
            String missing = "";
            if (this.role == null) {
                missing += " role";
            }
            if (this.count == null) {
                missing += " count";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Group_RoleCount(
                    this.role,
                    this.count);
        }
    }

}
