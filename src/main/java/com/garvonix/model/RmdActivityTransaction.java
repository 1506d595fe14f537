/*
 * Immutable record of one money movement on an activity: payer, integer amount, kind and time,
 * linked to the activity by uuid. Jackson builds it through the builder, whose build rejects kinds
 * not listed in Types.ALL, and generated cursor readers rebuild instances from database rows. The
 * Types constants cover both plain kinds, such as payment and refund, and kinds that carry a
 * direction.
 */
package com.garvonix.model;

import android.database.Cursor;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.garvonix.models.ModelBuilder;
import com.garvonix.utils.CommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

@AutoValue
@JsonDeserialize(builder = $$$AutoValue_RmdActivityTransaction.Builder.class)
public abstract class RmdActivityTransaction implements Parcelable, ContentValuable {
    public static Builder builder() {
        return new $$$AutoValue_RmdActivityTransaction.Builder();
    }

    /**
     * Reads the row at the cursor's current position through the generated reader.
     */
    public static RmdActivityTransaction create(Cursor cursor) {
        return AutoValue_RmdActivityTransaction.createFromCursor(cursor);
    }

    /**
     * Delegates to the generated reader, which builds one transaction for each row of the cursor.
     */
    public static List<RmdActivityTransaction> createList(Cursor cursor) {
        return AutoValue_RmdActivityTransaction.createListFromCursor(cursor);
    }

    @JsonProperty("uuid")
    abstract public String getUuid();

    @JsonProperty("activity_uuid")
    abstract public String getRmdActivityUuid();

    @JsonProperty("payer")
    abstract public RelatedUserSummary getPayer();

    /**
     * This is a primitive int, so it must be set; this class does not define units or signs.
     */
    @JsonProperty("amount")
    abstract public int getAmount();

    @JsonProperty("type")
    abstract public String getType();

    @JsonProperty("created_at")
    abstract public Date getCreatedAt();

    @AutoValue.Builder
    public static abstract class Builder implements ModelBuilder<RmdActivityTransaction> {
        @JsonProperty("uuid")
        public abstract Builder setUuid(String uuid);

        @JsonProperty("activity_uuid")
        public abstract Builder setRmdActivityUuid(String uuid);

        @JsonProperty("payer")
        public abstract Builder setPayer(RelatedUserSummary payer);

        @JsonProperty("amount")
        public abstract Builder setAmount(int amount);

        /**
         * Only strings found in Types.ALL survive build, even though the annotation itself checks
         * nothing at runtime.
         */
        @JsonProperty("type")
        abstract public Builder setType(@Type String type);

        @JsonProperty("created_at")
        public abstract Builder setCreatedAt(Date createdAt);

        /**
         * Required properties are checked in autoBuild first, and then the type. For example,
         * "chargeback" throws IllegalStateException with "Unsupported type: chargeback".
         */
        @Override
        public RmdActivityTransaction build() {
            RmdActivityTransaction rmdActivityTransaction = autoBuild();
            Preconditions.checkState(CommonUtils.isInArray(Types.ALL, rmdActivityTransaction.getType()),
                    "Unsupported type: " + rmdActivityTransaction.getType());
            return rmdActivityTransaction;
        }

        /**
         * Implemented by AutoValue and hidden behind the validating build.
         */
        abstract RmdActivityTransaction autoBuild();
    }

    @Type
    public static class Types {
        public static final String PAYMENT = "payment";
        public static final String REFUND = "refund";
        public static final String WITHDRAWAL = "withdrawal";
        public static final String PAYMENT_RECEIVED = "payment_received";
        public static final String PAYMENT_SENT = "payment_sent";
        public static final String REFUND_RECEIVED = "refund_received";
        public static final String REFUND_SENT = "refund_sent";

        /**
         * build tests only membership in this array, so a new kind needs an entry here as well as
         * a constant.
         */
        public static final String[] ALL = {
                PAYMENT,
                REFUND,
                WITHDRAWAL,
                PAYMENT_RECEIVED,
                PAYMENT_SENT,
                REFUND_RECEIVED,
                REFUND_SENT,
                WITHDRAWAL
        };
    }

    /**
     * Source-only marker for transaction kind strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
