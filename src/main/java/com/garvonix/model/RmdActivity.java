/*
 * Immutable activity model that Jackson builds from JSON through its builder, which rejects any
 * state or event type not listed in States.ALL or Types.ALL. An instance can be parcelled or
 * serialized, and toContentValues turns it into a database row keyed by uuid that keeps the full
 * JSON in json_data. Helper methods derive display data from the fields: a hero drawable for each
 * event type, whether the requester is someone other than the current user, a pay link with an
 * rsvp parameter, and group filtering. Fields cannot change after build, so a new viewer response
 * comes from the copy that withMyRsvp returns.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.garvonix.R;
import com.garvonix.database.ContentValueHelper;
import com.garvonix.models.ModelBuilder;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.UserUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

@AutoValue
@JsonDeserialize(builder = $$AutoValue_RmdActivity.Builder.class)
public abstract class RmdActivity implements Parcelable, ContentValuable, Serializable {
    public static Builder builder() {
        return new $$AutoValue_RmdActivity.Builder();
    }

    @JsonProperty("uuid")
    abstract public String getUuid();

    @JsonProperty("title")
    abstract public String getTitle();

    @Nullable
    @JsonProperty("chat")
    abstract public ChatId getChat();

    @Nullable
    @JsonProperty("current_balance")
    abstract public Integer getCurrentBalance();

    @Nullable
    @JsonProperty("description")
    abstract public String getDescription();

    @JsonProperty("event_type")
    abstract public String getEventType();

    @Nullable
    @JsonProperty("group_ids")
    abstract public List<Long> getRecipientsIds();

    @Nullable
    @JsonProperty("group_summaries")
    abstract public List<GroupSummary> getGroupSummaries();

    @Nullable
    @JsonProperty("location")
    abstract public String getLocation();

    @JsonProperty("amount_per_person")
    abstract public int getAmountPerPerson();

    @JsonProperty("pay_url")
    abstract public String getPayUrl();

    @Nullable
    @JsonProperty("welcome_msg_body")
    abstract public String getWelcomeMessage();

    @JsonProperty("recipient_summary")
    abstract public RecipientSummary getRecipientSummary();

    @Nullable
    @JsonProperty("responded_user_uuids")
    abstract public List<String> getRespondedUserUuids();

    @Nullable
    @JsonProperty("responded_users_sample")
    abstract public List<RelatedUserSummary> getRespondedUsers();

    @JsonProperty("requester")
    abstract public RelatedUserSummary getRequester();

    @JsonProperty("state")
    abstract public String getState();

    @Nullable
    @JsonProperty("disable_replies")
    abstract public Boolean getRepliesDisabled();

    /**
     * This is null when the viewing user has not replied; withMyRsvp returns a copy with a
     * different value here.
     */
    @Nullable
    @JsonProperty("viewing_user_response")
    abstract public RmdActivityResponse getMyRsvp();

    @Nullable
    @JsonProperty("total_collected")
    abstract public Integer getTotalCollected();

    @Nullable
    @JsonProperty("transactions_count")
    abstract public Integer getTransactionsCount();

    @Nullable
    @JsonProperty("total_deposited")
    abstract public Integer getTotalDeposited();

    /**
     * Reading and writing use the same UTC text form with a literal Z. The pattern has no
     * fractional seconds, so only whole-second timestamps match it.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
            timezone = "UTC",
            locale = "en")
    @JsonProperty("start_at")
    abstract public Date getStartAt();

    @JsonProperty("created_at")
    abstract public Date getCreatedAt();

    /**
     * Instances are immutable, so callers must keep the returned copy, which differs from this one
     * only in getMyRsvp.
     */
    public abstract RmdActivity withMyRsvp(RmdActivityResponse rmdActivityResponse);

    /**
     * Types.ALL lists exactly these four constants. Adding a type there also needs a case here, or
     * this method throws for it. A null type throws NullPointerException from the string switch
     * before any case is tried.
     */
    public static int getActivityTypeHeroImage(String type) {
        switch (type) {
            case Types.FIELD_TRIP:
                return R.drawable.activity_fieldtrip;
            case Types.FUNDRAISER:
                return R.drawable.activity_fundraiser;
            case Types.EVENT:
                return R.drawable.activity_events;
            case Types.ORDER:
                return R.drawable.activity_saleitems;
            default:
                throw new IllegalArgumentException("Unsupported activity type " + type);
        }
    }

    @JsonIgnore
    public boolean isReceived() {
        RelatedUserSummary requester = getRequester();
        // A missing requester gives false. Otherwise the result is true only when the requester id
        // differs from the signed-in user id.
        return requester != null && requester.getId() != UserUtils.getUserId();
    }

    @JsonIgnore
    public String getPayUrl(String payType) {
        // appendQueryParameter encodes the value and adds "&" if the URL already has a query. For
        // example, pay_url "/pay/abc" with payType "yes" gives "/pay/abc?rsvp=yes".
        return Uri.parse(getPayUrl())
                .buildUpon()
                .appendQueryParameter("rsvp", payType)
                .toString();
    }

    /**
     * Without group summaries or a positive filter id, every activity matches.
     */
    @JsonIgnore
    public boolean matchesFilterGroup(long filterGroupId) {
        // An empty, non-null list together with a positive id returns false, because the loop
        // finds nothing. An id of 0 or below skips filtering. For example, filter 7 with summary
        // ids [3, 7] returns true at the second entry, and [3] returns false.
        if (getGroupSummaries() != null && filterGroupId > 0) {
            for (GroupSummary groupSummary : getGroupSummaries()) {
                if (groupSummary.getId() == filterGroupId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // The uuid becomes the row key.
        contentValues.put("_id", getUuid());
        // The start time, state and creation time are stored in their own columns next to the JSON
        // copy, with dates turned into longs by DateUtils.
        contentValues.put("start_at", DateUtils.getDateAsLong(getStartAt()));
        contentValues.put("state", getState());
        contentValues.put("created_at", DateUtils.getDateAsLong(getCreatedAt()));
        // The whole object is serialized with the getters' JSON names, so the row holds everything
        // needed to rebuild it.
        contentValues.put("json_data", JsonUtils.stringFromObject(this));

        // Returns null instead of a partial row when ContentValueHelper.hasNoNullValue rejects the
        // values, so callers must handle null.
        return ContentValueHelper.hasNoNullValue(contentValues) ? contentValues : null;
    }

    /**
     * Builder.build accepts only strings found in ALL, so a new state needs an entry in ALL as
     * well as a constant.
     */
    @State
    public static class States {
        public static final String PAYABLE = "payable";
        public static final String CLOSED = "closed";
        public static final String BLOCKED = "blocked";

        public static final String[] ALL = {
                PAYABLE,
                CLOSED,
                BLOCKED
        };
    }

    /**
     * Source-only marker for state strings; it is dropped at compile time and enforces nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    /**
     * Builder.build checks event types against ALL, and getActivityTypeHeroImage needs a case for
     * every entry.
     */
    @Type
    public static class Types {
        public static final String FIELD_TRIP = "field_trip";
        public static final String FUNDRAISER = "fundraiser";
        public static final String EVENT = "event";
        public static final String ORDER = "order";

        public static final String[] ALL = {
                FIELD_TRIP,
                FUNDRAISER,
                EVENT,
                ORDER
        };
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    /**
     * Wraps the uuid of the activity's chat; the activity holds it as optional.
     */
    @AutoValue
    @JsonDeserialize(builder = $AutoValue_RmdActivity_ChatId.Builder.class)
    public static abstract class ChatId implements Parcelable, Serializable {
        public static Builder builder() {
            return new $AutoValue_RmdActivity_ChatId.Builder();
        }

        @JsonProperty("uuid")
        public abstract String getUuid();

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<ChatId> {
            @JsonProperty("uuid")
            public abstract Builder setUuid(String uuid);

            @Override
            public abstract ChatId build();
        }
    }

    /**
     * Response counts for the activity. Every count is a primitive int, so each must be set before
     * build succeeds.
     */
    @AutoValue
    @JsonDeserialize(builder = $AutoValue_RmdActivity_RecipientSummary.Builder.class)
    public static abstract class RecipientSummary implements Parcelable, Serializable {
        public static Builder builder() {
            return new $AutoValue_RmdActivity_RecipientSummary.Builder();
        }

        @JsonProperty("attending_count")
        abstract public int getAttendingCount();

        @JsonProperty("invited_count")
        abstract public int getInvitedCount();

        @JsonProperty("maybe_count")
        abstract public int getMaybeCount();

        @JsonProperty("not_attending_count")
        abstract public int getNotAttendingCount();

        @JsonProperty("not_responded_count")
        abstract public int getNotRespondedCount();

        @JsonProperty("paid_count")
        abstract public int getPaidCount();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<RecipientSummary> {
            @JsonProperty("attending_count")
            public abstract Builder setAttendingCount(int count);

            @JsonProperty("invited_count")
            public abstract Builder setInvitedCount(int count);

            @JsonProperty("maybe_count")
            public abstract Builder setMaybeCount(int count);

            @JsonProperty("not_attending_count")
            public abstract Builder setNotAttendingCount(int count);

            @JsonProperty("not_responded_count")
            public abstract Builder setNotRespondedCount(int count);

            @JsonProperty("paid_count")
            public abstract Builder setPaidCount(int count);

            @Override
            public abstract RecipientSummary build();
        }
    }

    /**
     * Jackson calls these annotated setters and then build, so its checks apply to parsed JSON as
     * well as to hand-built instances.
     */
    @AutoValue.Builder
    public static abstract class Builder implements ModelBuilder<RmdActivity> {
        @Override
        public RmdActivity build() {
            // autoBuild runs first because the generated code checks required properties, and the
            // checks below read values from the built instance.
            RmdActivity rmdActivity = autoBuild();
            // checkState throws IllegalStateException with the value included. For example, state
            // "open" fails with "Unsupported state: open".
            Preconditions.checkState(CommonUtils.isInArray(States.ALL, rmdActivity.getState()),
                    "Unsupported state: " + rmdActivity.getState());
            Preconditions.checkState(CommonUtils.isInArray(Types.ALL, rmdActivity.getEventType()),
                    "Unsupported type: " + rmdActivity.getEventType());
            return rmdActivity;
        }

        /**
         * Implemented by AutoValue; it stays package-private so callers go through the validating
         * build.
         */
        abstract RmdActivity autoBuild();

        @JsonProperty("uuid")
        public abstract Builder setUuid(String uuid);

        @JsonProperty("title")
        public abstract Builder setTitle(String title);

        @JsonProperty("chat")
        public abstract Builder setChat(@Nullable ChatId chatId);

        @JsonProperty("current_balance")
        public abstract Builder setCurrentBalance(@Nullable Integer currentBalance);

        @JsonProperty("description")
        public abstract Builder setDescription(@Nullable String description);

        @JsonProperty("event_type")
        public abstract Builder setEventType(@Type String type);

        @JsonProperty("group_ids")
        public abstract Builder setRecipientsIds(@Nullable List<Long> recipientIds);

        @JsonProperty("group_summaries")
        public abstract Builder setGroupSummaries(@Nullable List<GroupSummary> groupSummaries);

        @JsonProperty("location")
        public abstract Builder setLocation(@Nullable String location);

        @JsonProperty("amount_per_person")
        public abstract Builder setAmountPerPerson(int amountPerPerson);

        @JsonProperty("pay_url")
        public abstract Builder setPayUrl(String payUrl);

        @JsonProperty("welcome_msg_body")
        public abstract Builder setWelcomeMessage(@Nullable String welcomeMessage);

        @JsonProperty("recipient_summary")
        public abstract Builder setRecipientSummary(RecipientSummary recipientSummary);

        @JsonProperty("responded_user_uuids")
        public abstract Builder setRespondedUserUuids(@Nullable List<String> respondedIds);

        @JsonProperty("responded_users_sample")
        public abstract Builder setRespondedUsers(@Nullable List<RelatedUserSummary> respondedUsers);

        @JsonProperty("requester")
        public abstract Builder setRequester(@Nullable RelatedUserSummary requester);

        @JsonProperty("state")
        public abstract Builder setState(@State String state);

        @JsonProperty("disable_replies")
        public abstract Builder setRepliesDisabled(@Nullable Boolean repliesDisabled);

        @JsonProperty("viewing_user_response")
        public abstract Builder setMyRsvp(@Nullable RmdActivityResponse rsvp);

        @JsonProperty("total_collected")
        public abstract Builder setTotalCollected(@Nullable Integer totalCollected);

        @JsonProperty("transactions_count")
        public abstract Builder setTransactionsCount(@Nullable Integer transactionsCount);

        @JsonProperty("total_deposited")
        public abstract Builder setTotalDeposited(@Nullable Integer totalDeposited);

        @JsonFormat(shape = JsonFormat.Shape.STRING,
                pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
                timezone = "UTC",
                locale = "en")
        @JsonProperty("start_at")
        public abstract Builder setStartAt(Date startAt);

        /**
         * This format applies when reading created_at from JSON.
         */
        @JsonFormat(shape = JsonFormat.Shape.STRING,
                pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
                timezone = "UTC",
                locale = "en")
        @JsonProperty("created_at")
        public abstract Builder setCreatedAt(Date createdAt);
    }
}
