/*
 * Immutable record of one user's invitation to an activity, linked to it by activity uuid, with
 * attendance, paid flag and creation time. Instances come either from JSON, through a builder that
 * rejects attendance values outside Attendances.ALL, or from database rows through the generated
 * cursor readers. Parcelable lets the record be passed between Android components.
 */
package com.garvonix.model;

import android.database.Cursor;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.garvonix.utils.CommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

@AutoValue
@JsonDeserialize(builder = $$$AutoValue_RmdActivityRecipient.Builder.class)
public abstract class RmdActivityRecipient implements Parcelable, ContentValuable {

    public static Builder builder() {
        return new $$$AutoValue_RmdActivityRecipient.Builder();
    }

    /**
     * Reads the row at the cursor's current position through the generated reader, so the caller
     * must position the cursor first.
     */
    public static RmdActivityRecipient create(Cursor cursor) {
        return AutoValue_RmdActivityRecipient.createFromCursor(cursor);
    }

    /**
     * Delegates to the generated reader, which builds one recipient for each row of the cursor.
     */
    public static List<RmdActivityRecipient> createList(Cursor cursor) {
        return AutoValue_RmdActivityRecipient.createListFromCursor(cursor);
    }

    @JsonProperty("uuid")
    abstract public String getUuid();

    @JsonProperty("user")
    abstract public RelatedUserSummary getUser();

    @JsonProperty("activity_uuid")
    abstract public String getRmdActivityUuid();

    @JsonProperty("attendance")
    abstract public String getAttendance();

    @JsonProperty("paid")
    abstract public boolean isPaid();

    @JsonProperty("created_at")
    abstract public Date getCreatedAt();

    @AutoValue.Builder
    public static abstract class Builder {
        @JsonProperty("uuid")
        public abstract Builder setUuid(String uuid);

        @JsonProperty("user")
        public abstract Builder setUser(RelatedUserSummary user);

        @JsonProperty("activity_uuid")
        public abstract Builder setRmdActivityUuid(String uuid);

        @JsonProperty("attendance")
        public abstract Builder setAttendance(@Attendance String attendance);

        @JsonProperty("paid")
        public abstract Builder setPaid(boolean paid);

        @JsonProperty("created_at")
        public abstract Builder setCreatedAt(Date createdAt);

        abstract RmdActivityRecipient autoBuild();

        /**
         * autoBuild checks required properties, and then attendance is checked against ALL. For
         * example, "declined" throws IllegalStateException with "Unsupported attendance:
         * declined".
         */
        public RmdActivityRecipient build() {
            RmdActivityRecipient recipient = autoBuild();
            Preconditions.checkState(CommonUtils.isInArray(Attendances.ALL, recipient.getAttendance()),
                    "Unsupported attendance: " + recipient.getAttendance());
            return recipient;
        }
    }

    @Attendance
    public static class Attendances {
        public static final String YES = "yes";
        public static final String NO = "no";
        public static final String MAYBE = "maybe";
        public static final String PENDING = "pending";

        /**
         * The order differs from the declarations above, but build only tests membership, so the
         * order has no effect.
         */
        public static final String[] ALL = {
                YES,
                MAYBE,
                NO,
                PENDING
        };
    }

    /**
     * Source-only marker for attendance strings, with no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Attendance {}
}
