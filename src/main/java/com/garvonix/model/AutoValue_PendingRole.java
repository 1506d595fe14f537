/*
 * Immutable pending role record holding a UserRole, three yes/no flags and an official email. Each
 * is exposed to Jackson under a snake_case JSON name such as is_opted_in. The nested Builder
 * stores the flags as boxed Booleans so that build() can tell an unset flag from a false one, and
 * it throws if any of the five values was never set. Because build() admits no nulls, equals and
 * hashCode call role and officialEmail directly without null checks.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_PendingRole extends PendingRole {

    private final UserRole role;
    private final boolean isOptedIn;
    private final boolean isEmailConfirmed;
    private final boolean isAffirmed;
    private final String officialEmail;

    private AutoValue_PendingRole(
            UserRole role,
            boolean isOptedIn,
            boolean isEmailConfirmed,
            boolean isAffirmed,
            String officialEmail) {
        this.role = role;
        this.isOptedIn = isOptedIn;
        this.isEmailConfirmed = isEmailConfirmed;
        this.isAffirmed = isAffirmed;
        this.officialEmail = officialEmail;
    }

    @JsonProperty("role")
    @NonNull
    @Override
    public UserRole getRole() {
        return role;
    }

    /**
     * The flag is a primitive, so this property is always serialised as true or false, never as
     * null.
     */
    @JsonProperty("is_opted_in")
    @Override
    public boolean getIsOptedIn() {
        return isOptedIn;
    }

    @JsonProperty("is_email_confirmed")
    @Override
    public boolean getIsEmailConfirmed() {
        return isEmailConfirmed;
    }

    @JsonProperty("is_affirmed")
    @Override
    public boolean getIsAffirmed() {
        return isAffirmed;
    }

    @JsonProperty("official_email")
    @NonNull
    @Override
    public String getOfficialEmail() {
        return officialEmail;
    }

    @Override
    public String toString() {
        return "PendingRole{"
                + "role=" + role + ", "
                + "isOptedIn=" + isOptedIn + ", "
                + "isEmailConfirmed=" + isEmailConfirmed + ", "
                + "isAffirmed=" + isAffirmed + ", "
                + "officialEmail=" + officialEmail
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PendingRole) {
            PendingRole that = (PendingRole) o;
            // Flags are compared with ==, and object properties with equals. The other side is
            // read through its getters, so any PendingRole implementation can match.
            return (this.role.equals(that.getRole()))
                    && (this.isOptedIn == that.getIsOptedIn())
                    && (this.isEmailConfirmed == that.getIsEmailConfirmed())
                    && (this.isAffirmed == that.getIsAffirmed())
                    && (this.officialEmail.equals(that.getOfficialEmail()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= role.hashCode();
        h *= 1000003;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        h ^= isOptedIn ? 1231 : 1237;
        h *= 1000003;
        h ^= isEmailConfirmed ? 1231 : 1237;
        h *= 1000003;
        h ^= isAffirmed ? 1231 : 1237;
        h *= 1000003;
        h ^= officialEmail.hashCode();
        return h;
    }

    static final class Builder extends PendingRole.Builder {
        private UserRole role;
        /**
         * Boxed so that null means "not set yet". The setters box their primitive arguments on
         * assignment.
         */
        private Boolean isOptedIn;
        private Boolean isEmailConfirmed;
        private Boolean isAffirmed;
        private String officialEmail;
        Builder() {
        }
        /**
         * Copies all five values, so a builder made from an instance passes build() without any
         * further setter calls.
         */
        Builder(PendingRole source) {
            this.role = source.getRole();
            this.isOptedIn = source.getIsOptedIn();
            this.isEmailConfirmed = source.getIsEmailConfirmed();
            this.isAffirmed = source.getIsAffirmed();
            this.officialEmail = source.getOfficialEmail();
        }
        @Override
        public PendingRole.Builder setRole(UserRole role) {
            this.role = role;
            return this;
        }
        @Override
        public PendingRole.Builder setIsOptedIn(boolean isOptedIn) {
            this.isOptedIn = isOptedIn;
            return this;
        }
        @Override
        public PendingRole.Builder setIsEmailConfirmed(boolean isEmailConfirmed) {
            this.isEmailConfirmed = isEmailConfirmed;
            return this;
        }
        @Override
        public PendingRole.Builder setIsAffirmed(boolean isAffirmed) {
            this.isAffirmed = isAffirmed;
            return this;
        }
        @Override
        public PendingRole.Builder setOfficialEmail(String officialEmail) {
            this.officialEmail = officialEmail;
            return this;
        }
        @Override
        public PendingRole build() {
            // Example: a builder with only role set fails with "Missing required properties:
            // isOptedIn isEmailConfirmed isAffirmed officialEmail".
            String missing = "";
            if (this.role == null) {
                missing += " role";
            }
            // A flag explicitly set to false is non-null here, so only a flag that was never
            // touched is reported.
            if (this.isOptedIn == null) {
                missing += " isOptedIn";
            }
            if (this.isEmailConfirmed == null) {
                missing += " isEmailConfirmed";
            }
            if (this.isAffirmed == null) {
                missing += " isAffirmed";
            }
            if (this.officialEmail == null) {
                missing += " officialEmail";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Boolean fields are unboxed into the constructor's primitive parameters. The
            // checks above guarantee that none of them is null.
            return new AutoValue_PendingRole(
                    this.role,
                            this.isOptedIn,
                            this.isEmailConfirmed,
                            this.isAffirmed,
                            this.officialEmail);
        }
    }

}
