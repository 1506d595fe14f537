/*
 * Immutable value type holding a list of allowed country codes, with a Jackson property name for
 * the list and value-based equals and hashCode. Instances are created only through the nested
 * Builder, whose build throws IllegalStateException if the list was never set.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_Settings_AllowedTymkCountries extends Settings.AllowedTymkCountries {

    /**
     * Never null in a built instance, because build checks it. The reference is stored as given,
     * so later changes to the caller's list show through.
     */
    private final List<String> allowedCountryCodes;

    private AutoValue_Settings_AllowedTymkCountries(
            List<String> allowedCountryCodes) {
        this.allowedCountryCodes = allowedCountryCodes;
    }

    @JsonProperty("allowed_country_codes")
    @Override
    public List<String> getAllowedCountryCodes() {
        return allowedCountryCodes;
    }

    @Override
    public String toString() {
        return "AllowedTymkCountries{"
                + "allowedCountryCodes=" + allowedCountryCodes
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any implementation of the abstract type, not only this class, so two
        // implementations with equal lists are equal.
        if (o instanceof Settings.AllowedTymkCountries) {
            Settings.AllowedTymkCountries that = (Settings.AllowedTymkCountries) o;
            return (this.allowedCountryCodes.equals(that.getAllowedCountryCodes()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, multiplies by 1000003, then XORs in the list's hash, giving 1000003 XOR the
        // list's hash code for this single property.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= allowedCountryCodes.hashCode();
        return h$;
    }

    static final class Builder extends Settings.AllowedTymkCountries.Builder {
        private List<String> allowedCountryCodes;
        Builder() {
        }
        /**
         * Takes the source's list reference, so building without further setters gives an instance
         * equal to the source.
         */
        Builder(Settings.AllowedTymkCountries source) {
            this.allowedCountryCodes = source.getAllowedCountryCodes();
        }
        @Override
        public Settings.AllowedTymkCountries.Builder setAllowedCountryCodes(List<String> allowedCountryCodes) {
            this.allowedCountryCodes = allowedCountryCodes;
            return this;
        }
        @Override
        public Settings.AllowedTymkCountries build() {
            // Gathers the names of all unset required properties so one exception reports them
            // together. An empty list passes; only null fails.
            String missing = "";
            if (allowedCountryCodes == null) {
                missing += " allowedCountryCodes";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Settings_AllowedTymkCountries(
                    allowedCountryCodes);
        }
    }

}
