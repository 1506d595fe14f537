/*
 * Holds a pending role as an immutable value: the role, three boolean flags and an official email,
 * each exposed to Jackson under a snake_case property name. Equality, hashing and the text form
 * cover all five values. Builder is the only way to make an instance. Its setters fill nullable
 * holders, and build checks that all five values were set before calling the private constructor.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_PendingRole extends PendingRole {
    private final UserRole role;
    /**
     * Stored as primitives once built, so these flags are never null.
     */
    private final boolean isOptedIn;
    private final boolean isEmailConfirmed;
    private final boolean isAffirmed;
    private final String officialEmail;

    private AutoValue_PendingRole(
            final UserRole role,
            final boolean isOptedIn,
            final boolean isEmailConfirmed,
            final boolean isAffirmed,
            final String officialEmail) {
        this.role = role;
        this.isOptedIn = isOptedIn;
        this.isEmailConfirmed = isEmailConfirmed;
        this.isAffirmed = isAffirmed;
        this.officialEmail = officialEmail;
    }

    /**
     * Marked non-null because build refuses to run with a null role.
     */
    @NonNull
    @Override
    @JsonProperty("role")
    public UserRole getRole() {
        return role;
    }

    @Override
    @JsonProperty("is_opted_in")
    public boolean getIsOptedIn() {
        return isOptedIn;
    }

    @Override
    @JsonProperty("is_email_confirmed")
    public boolean getIsEmailConfirmed() {
        return isEmailConfirmed;
    }

    @Override
    @JsonProperty("is_affirmed")
    public boolean getIsAffirmed() {
        return isAffirmed;
    }

    /**
     * build refuses a null email, so this getter never returns null.
     */
    @NonNull
    @Override
    @JsonProperty("official_email")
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
            // Matches any PendingRole with equal values, not only this class. Role and email are
            // compared with equals, the flags with ==. Role and email are never null here because
            // build rejects null, so equals is called on them directly.
            return this.role.equals(that.getRole())
                    && this.isOptedIn == that.getIsOptedIn()
                    && this.isEmailConfirmed == that.getIsEmailConfirmed()
                    && this.isAffirmed == that.getIsAffirmed()
                    && this.officialEmail.equals(that.getOfficialEmail());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running value by 1000003 and XORing in its
        // hash. A boolean contributes 1231 for true and 1237 for false, the values
        // Boolean.hashCode uses. Example: the first step turns 1 into 1000003 before the role's
        // hash is XORed in.
        int h = 1;
        h *= 1000003;
        h ^= this.role.hashCode();
        h *= 1000003;
        h ^= this.isOptedIn ? 1231 : 1237;
        h *= 1000003;
        h ^= this.isEmailConfirmed ? 1231 : 1237;
        h *= 1000003;
        h ^= this.isAffirmed ? 1231 : 1237;
        h *= 1000003;
        h ^= this.officialEmail.hashCode();
        return h;
    }

    public static final class Builder extends PendingRole.Builder {
        private UserRole role;
        /**
         * Wrapper Booleans let build tell a flag that was never set (null) from one set to false.
         */
        private Boolean isOptedIn;
        private Boolean isEmailConfirmed;
        private Boolean isAffirmed;
        private String officialEmail;

        public Builder() {
        }

        /**
         * Copies every value, boxing the primitive flags into the Boolean holders, so calling
         * build on an unchanged copy gives an equal PendingRole.
         */
        public Builder(PendingRole source) {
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
            // Lists every unset property, not just the first. Example: with only role and
            // isOptedIn set, the message is "Missing required properties: isEmailConfirmed
            // isAffirmed officialEmail".
            String missing = "";
            if (this.role == null) {
                missing += " role";
            }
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
            // The boxed flags are unboxed here; the checks above guarantee none of them is null.
            return new AutoValue_PendingRole(
                    this.role,
                    this.isOptedIn,
                    this.isEmailConfirmed,
                    this.isAffirmed,
                    this.officialEmail);
        }
    }

}
