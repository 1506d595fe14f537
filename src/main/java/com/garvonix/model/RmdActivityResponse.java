/*
 * Immutable model of one user's reply to an activity, linked by payment request uuid and user
 * uuid, with attendance, paid flag and optional address, name and note. Jackson builds it through
 * the builder, whose build rejects attendance values missing from this class's own
 * Attendances.ALL. RmdActivity keeps one of these as the viewing user's response.
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.garvonix.models.ModelBuilder;
import com.garvonix.utils.CommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

@AutoValue
@JsonDeserialize(builder = $AutoValue_RmdActivityResponse.Builder.class)
public abstract class RmdActivityResponse implements Parcelable {
    public static Builder builder() {
        return new $AutoValue_RmdActivityResponse.Builder();
    }

    @JsonProperty("uuid")
    abstract public String getUuid();

    /**
     * The JSON key payment_req_uuid maps to this Java name.
     */
    @JsonProperty("payment_req_uuid")
    abstract public String getPaymentRequestId();

    @JsonProperty("user_uuid")
    abstract public String getUserUuid();

    @JsonProperty("attendance")
    abstract public String getAttendance();

    @JsonProperty("paid")
    abstract public boolean isPaid();

    /**
     * Address, name and note are the only optional fields, so the generated build throws if any
     * other property is unset.
     */
    @Nullable
    @JsonProperty("address")
    abstract public String getAddress();

    @Nullable
    @JsonProperty("name")
    abstract public String getName();

    @Nullable
    @JsonProperty("note")
    abstract public String getNote();

    @JsonProperty("created_at")
    abstract public Date getCreatedAt();

    @AutoValue.Builder
    public static abstract class Builder implements ModelBuilder<RmdActivityResponse> {
        @JsonProperty("uuid")
        public abstract Builder setUuid(String uuid);

        @JsonProperty("payment_req_uuid")
        public abstract Builder setPaymentRequestId(String paymentRequestId);

        @JsonProperty("user_uuid")
        public abstract Builder setUserUuid(String userUuid);

        @JsonProperty("attendance")
        public abstract Builder setAttendance(@Attendance String attendance);

        @JsonProperty("paid")
        public abstract Builder setPaid(boolean paid);

        @JsonProperty("address")
        public abstract Builder setAddress(@Nullable String address);

        @JsonProperty("name")
        public abstract Builder setName(@Nullable String name);

        @JsonProperty("note")
        public abstract Builder setNote(@Nullable String note);

        @JsonProperty("created_at")
        public abstract Builder setCreatedAt(Date createdAt);

        /**
         * autoBuild runs first so required properties are checked before attendance. A value such
         * as "declined" throws IllegalStateException naming it.
         */
        @Override
        public RmdActivityResponse build() {
            RmdActivityResponse rmdActivityResponse = autoBuild();
            Preconditions.checkState(CommonUtils.isInArray(Attendances.ALL,
                    rmdActivityResponse.getAttendance()), "Unsupported attendance: " + rmdActivityResponse.getAttendance());
            return rmdActivityResponse;
        }

        /**
         * Implemented by AutoValue and hidden behind the validating build.
         */
        abstract RmdActivityResponse autoBuild();
    }

    /**
     * This is a separate class from RmdActivityRecipient.Attendances, and build here checks only
     * this one, so a new value accepted by both needs adding in both places.
     */
    @Attendance
    public static class Attendances {
        public static final String YES = "yes";
        public static final String NO = "no";
        public static final String MAYBE = "maybe";
        public static final String PENDING = "pending";

        public static final String[] ALL = {
                YES,
                NO,
                MAYBE,
                PENDING
        };
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Attendance {}
}
