/*
 * Models a chat as an immutable AutoValue value that Jackson fills from JSON through Chat.Builder,
 * that can be rebuilt from a database Cursor, written back through toContentValues, parceled and
 * serialized. Nested value types hold what a chat embeds: the latest message preview, the other
 * member's avatar, the office-hours owner and the ids of the groups the chat belongs to. Type and
 * state are plain strings limited to the Types and States constants, and Chat.Builder.build checks
 * both at runtime. The derived helpers read only stored properties, their arguments, the current
 * time and the current user's id, and are kept out of JSON.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.hash.Hashing;
import com.garvonix.models.ModelBuilder;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.EmojiMapUtil;
import com.garvonix.utils.UserUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@AutoValue
@JsonDeserialize(builder = $$$$AutoValue_Chat.Builder.class)
public abstract class Chat implements Parcelable, ContentValuable, Serializable {

    /**
     * Every value a server may send as "state"; a value missing from ALL makes Chat.Builder.build
     * throw.
     */
    public static class States {
        public static final String OPEN = "open";
        public static final String REPLIES_DISABLED = "replies_disabled";
        public static final String REMOVED = "removed";
        public static final String LEFT = "left";
        public static final String DEAD = "dead";

        /**
         * Chat.Builder.build searches this array, so a constant added above without being listed
         * here still fails that check.
         */
        public static final String[] ALL = {
                OPEN,
                REPLIES_DISABLED,
                REMOVED,
                LEFT,
                DEAD,
        };
    }

    /**
     * Every accepted "type" value; as with States, ALL is what Chat.Builder.build checks against.
     */
    public static class Types {
        public static final String ACTIVITY = "activity";
        public static final String INDIVIDUAL = "individual";
        public static final String GROUP = "group";
        public static final String ASSISTANT = "assistant";

        public static final String[] ALL = {
                ACTIVITY,
                INDIVIDUAL,
                GROUP,
                ASSISTANT,
        };
    }

    /**
     * With SOURCE retention these annotations only guide lint on calls in code; strings parsed
     * from JSON bypass them, which is why build checks again at runtime.
     */
    @StringDef({States.OPEN, States.REPLIES_DISABLED, States.REMOVED, States.LEFT, States.DEAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    @StringDef( {Types.ACTIVITY, Types.INDIVIDUAL, Types.GROUP, Types.ASSISTANT} )
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    @NonNull @JsonProperty("uuid")
    public abstract String getUuid();
    @NonNull @JsonProperty("member_digest")
    public abstract String getMemberDigest();
    @JsonProperty("hidden")
    public abstract boolean getIsHidden();
    @JsonProperty("creator_id")
    public abstract long getCreatorId();
    @NonNull @JsonProperty("title")
    public abstract String getTitle();
    @NonNull @JsonProperty("proper_title")
    public abstract String getProperTitle();
    @NonNull @JsonProperty("color")
    public abstract String getColor();
    @Type
    @NonNull @JsonProperty("type")
    public abstract String getType();
    @NonNull @JsonProperty("updated_at")
    public abstract Date getUpdatedAt();
    @NonNull @JsonProperty("group_summaries")
    public abstract List<GroupId> getGroupSummaries();
    @State
    @JsonProperty("state")
    public abstract String getState();
    @JsonProperty("can_send")
    public abstract boolean getCanSendMessages();
    @JsonProperty("can_add")
    public abstract boolean getCanAddMembers();
    @JsonProperty("can_manage_replies")
    public abstract boolean getCanManageReplies();
    @JsonProperty("can_leave")
    public abstract boolean getCanLeave();
    @JsonProperty("can_phone")
    public abstract boolean getCanPhone();
    @JsonProperty("last_read_seq")
    public abstract long getLastReadSeq();
    @Nullable @JsonProperty("office_hours")
    public abstract OfficeHours getOfficeHours();
    @Nullable @JsonProperty("office_hours_owner")
    public abstract OfficeHoursOwner getOfficeHoursOwner();
    @Nullable @JsonProperty("activity")
    public abstract RmdActivity getActivity();
    @Nullable @JsonProperty("other_member")
    public abstract MemberAvatar getOtherMemberAvatar();
    @Nullable @JsonProperty("last_message")
    public abstract MessagePreview getLastMessage();
    @JsonProperty("maximum_members")
    public abstract int getMaximumMembers();
    @NonNull @JsonProperty("query_key")
    public abstract String getQueryKey();

    /**
     * AutoValue's toBuilder returns a builder prefilled with this chat's values; its build runs
     * the same type and state checks.
     */
    public abstract Builder toBuilder();

    @Override
    public abstract ContentValues toContentValues();

    public abstract Chat withLastReadSeq(long lastSeq);
    public abstract Chat withLastMessage(MessagePreview lastMessage);

    @JsonIgnore
    public boolean areRepliesDisabled() {
        return States.REPLIES_DISABLED.equals(getState());
    }

    @JsonIgnore
    public boolean isActive() {
        // Removed, left and dead chats are inactive; replies_disabled still counts as active.
        return States.OPEN.equals(getState()) || States.REPLIES_DISABLED.equals(getState());
    }

    @JsonIgnore
    public boolean isOutsideOfficeHours() {
        // False when the chat has no office hours at all, so only chats with a schedule can ever
        // be outside it; the check uses the current time at each call.
        return getOfficeHours() != null && !getOfficeHours().inOfficeHours(DateUtils.getCurrentTimeCalendar());
    }

    @JsonIgnore
    @Nullable
    public String getLastMessagePreview() {
        // Null when there is no last message; otherwise the raw preview text, not the
        // emoji-formatted one.
        return getLastMessage() == null ? null : getLastMessage().getPreview();
    }

    @JsonIgnore
    public boolean isActivity() {
        // Needs both the activity type and an activity object; an activity-typed chat whose
        // activity is null returns false.
        return Types.ACTIVITY.equals(getType()) && getActivity() != null;
    }

    @JsonIgnore
    public boolean isCurrentUserOfficeHoursOwner() {
        // False without an owner; otherwise compares the owner's id with the logged-in user's id.
        return getOfficeHoursOwner() != null && UserUtils.getUserId() == getOfficeHoursOwner().getId();
    }

    @JsonIgnore
    public boolean isGroupChat() {
        return Types.GROUP.equals(getType());
    }

    @JsonIgnore
    public boolean matchesFilterGroup(long filterGroupId) {
        // Zero or a negative id means no group filter, so every chat matches.
        if (filterGroupId <= 0) {
            return true;
        }
        // Linear scan of the group ids: with groups 3 and 7, filter 7 matches, filter 5 does not,
        // and an empty list never matches a positive filter.
        for (GroupId group : getGroupSummaries()) {
            if (group.getId() == filterGroupId) {
                return true;
            }
        }
        return false;
    }

    public static String makeMemberDigest(List<String> userUuids) {
        // Sorts the caller's list in place, so the list must be mutable and the caller sees the
        // new order; sorting first makes the digest independent of input order, e.g. [b, a] and
        // [a, b] both join to "ab".
        Collections.sort(userUuids);
        String joined = TextUtils.join("", userUuids);
        // The ids are joined with no separator, encoded in the platform default charset, and
        // hashed with SHA-256; the result is the hash as a lowercase hex string.
        return Hashing.sha256().hashString(joined, Charset.defaultCharset()).toString();
    }

    public static Chat create(Cursor cursor) {
        return AutoValue_Chat.createFromCursor(cursor);
    }

    public static List<Chat> createList(Cursor cursor) {
        return AutoValue_Chat.createListFromCursor(cursor);
    }

    public static Builder builder() {
        return new $$$$AutoValue_Chat.Builder();
    }

    /**
     * Summary of a chat's latest message: raw preview text, an emoji-formatted copy, the creation
     * time and the message sequence number.
     */
    @AutoValue
    @JsonDeserialize(builder = $$AutoValue_Chat_MessagePreview.Builder.class)
    public abstract static class MessagePreview implements ContentValuable, Serializable {
        public static MessagePreview create(Cursor cursor) {
            return AutoValue_Chat_MessagePreview.createFromCursor(cursor);
        }

        /**
         * Copies only preview, creation time and sequence number from the message; the formatted
         * preview is filled in by Builder.build.
         */
        @NonNull
        public static MessagePreview from(@NonNull ChatMessage message) {
            return builder()
                    .setPreview(message.getPreview())
                    .setCreatedAt(message.getCreatedAt())
                    .setSeq(message.getSeq())
                    .build();
        }

        public static Builder builder() {
            return new $$AutoValue_Chat_MessagePreview.Builder();
        }

        @NonNull @JsonProperty("preview")
        public abstract String getPreview();
        @NonNull @JsonIgnore
        public abstract String getFormattedPreview();
        /**
         * Read and written as UTC text at second precision with a literal Z suffix; text with
         * fractional seconds or another offset does not match this pattern.
         */
        @NonNull @JsonProperty("created_at")
        @JsonFormat(locale = "en", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC")
        public abstract Date getCreatedAt();
        @JsonProperty("seq")
        public abstract long getSeq();

        @Override
        public abstract ContentValues toContentValues();

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<MessagePreview> {
            @JsonProperty("preview")
            public abstract Builder setPreview(String preview);
            public abstract Builder setFormattedPreview(@Nullable String formattedPreview);
            @JsonProperty("created_at")
            @JsonFormat(locale = "en", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC")
            public abstract Builder setCreatedAt(Date date);
            @JsonProperty("seq")
            public abstract Builder setSeq(long seq);

            /**
             * AutoValue builder getter that build uses to read back the preview already set;
             * AutoValue throws if a required property like this was never set.
             */
            abstract String getPreview();

            @Override
            public MessagePreview build() {
                // Runs on every build, overwriting any value passed to setFormattedPreview, so the
                // formatted text always follows the current preview.
                setFormattedPreview(EmojiMapUtil.replaceCheatSheetEmojis(getPreview()));
                return autoBuild();
            }

            abstract MessagePreview autoBuild();
        }
    }

    /**
     * Color and initials used to draw the other member of the chat.
     */
    @AutoValue
    @JsonDeserialize(builder = $$AutoValue_Chat_MemberAvatar.Builder.class)
    public abstract static class MemberAvatar implements ContentValuable, Serializable {
        public static MemberAvatar create(Cursor cursor) {
            return AutoValue_Chat_MemberAvatar.createFromCursor(cursor);
        }

        public static Builder builder() {
            return new $$AutoValue_Chat_MemberAvatar.Builder();
        }

        @JsonProperty("color")
        @NonNull
        public abstract String getColor();
        @JsonProperty("initials")
        @NonNull
        public abstract String getInitials();

        @Override
        public abstract ContentValues toContentValues();

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<MemberAvatar> {
            @Override
            public abstract MemberAvatar build();

            @JsonProperty("color")
            public abstract Builder setColor(String color);

            @JsonProperty("initials")
            public abstract Builder setInitials(String initials);
        }
    }

    /**
     * The person an office-hours schedule belongs to; isCurrentUserOfficeHoursOwner compares this
     * id with the current user's.
     */
    @AutoValue
    @JsonDeserialize(builder = $$AutoValue_Chat_OfficeHoursOwner.Builder.class)
    public abstract static class OfficeHoursOwner implements ContentValuable, Serializable {
        public static OfficeHoursOwner create(Cursor cursor) {
            return AutoValue_Chat_OfficeHoursOwner.createFromCursor(cursor);
        }

        public static Builder builder() {
            return new $$AutoValue_Chat_OfficeHoursOwner.Builder();
        }

        @JsonProperty("id")
        public abstract long getId();
        @JsonProperty("name")
        @NonNull
        public abstract String getName();

        @Override
        public abstract ContentValues toContentValues();

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<OfficeHoursOwner> {
            @Override
            public abstract OfficeHoursOwner build();

            @JsonProperty("id")
            public abstract Builder setId(long id);

            @JsonProperty("name")
            public abstract Builder setName(String name);
        }
    }

    /**
     * A single group id from group_summaries; matchesFilterGroup compares these ids to the filter.
     */
    @AutoValue
    @JsonDeserialize(builder = $$AutoValue_Chat_GroupId.Builder.class)
    public abstract static class GroupId implements ContentValuable, Serializable {
        public static GroupId create(Cursor cursor) {
            return AutoValue_Chat_GroupId.createFromCursor(cursor);
        }

        public static Builder builder() {
            return new $$AutoValue_Chat_GroupId.Builder();
        }

        @JsonProperty("id")
        public abstract long getId();

        @Override
        public abstract ContentValues toContentValues();

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<GroupId> {
            @Override
            public abstract GroupId build();

            @JsonProperty("id")
            public abstract Builder setId(long id);
        }
    }

    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<Chat> {
        @JsonProperty("uuid") public abstract Builder setUuid(String uuid);
        @JsonProperty("member_digest") public abstract Builder setMemberDigest(String digest);
        @JsonProperty("hidden") public abstract Builder setIsHidden(boolean isHidden);
        @JsonProperty("creator_id") public abstract Builder setCreatorId(long creatorId);
        @JsonProperty("title") public abstract Builder setTitle(String title);
        @JsonProperty("proper_title") public abstract Builder setProperTitle(String properTitle);
        @JsonProperty("color") public abstract Builder setColor(String color);
        @JsonProperty("type") public abstract Builder setType(@Type String type);
        @JsonProperty("updated_at") public abstract Builder setUpdatedAt(Date updatedAt);
        @JsonProperty("group_summaries") public abstract Builder setGroupSummaries(List<GroupId> groupSummaries);
        @JsonProperty("state") public abstract Builder setState(@State String state);
        @JsonProperty("can_send") public abstract Builder setCanSendMessages(boolean canSendMessages);
        @JsonProperty("can_add") public abstract Builder setCanAddMembers(boolean canAddMembers);
        @JsonProperty("can_manage_replies") public abstract Builder setCanManageReplies(boolean canManageReplies);
        @JsonProperty("can_leave") public abstract Builder setCanLeave(boolean canLeave);
        @JsonProperty("can_phone") public abstract Builder setCanPhone(boolean canPhone);
        @JsonProperty("last_read_seq") public abstract Builder setLastReadSeq(long lastReadSeq);
        @JsonProperty("office_hours") public abstract Builder setOfficeHours(@Nullable OfficeHours officeHours);
        @JsonProperty("office_hours_owner") public abstract Builder setOfficeHoursOwner(@Nullable OfficeHoursOwner officeHoursOwner);
        @JsonProperty("activity") public abstract Builder setActivity(@Nullable RmdActivity activity);
        @JsonProperty("other_member") public abstract Builder setOtherMemberAvatar(@Nullable MemberAvatar otherMemberAvatar);
        @JsonProperty("last_message") public abstract Builder setLastMessage(@Nullable MessagePreview lastMessage);
        @JsonProperty("maximum_members") public abstract Builder setMaximumMembers(int maxMembers);
        @JsonProperty("query_key") public abstract Builder setQueryKey(String queryKey);

        @Override
        public Chat build() {
            // The plain build runs first so the checks below read the finished values.
            Chat chat = autoBuild();
            // Preconditions.checkState throws IllegalStateException with the offending value, so a
            // chat of an unlisted type or state, e.g. one whose type is "broadcast", cannot be
            // built or parsed.
            Preconditions.checkState(CommonUtils.isInArray(Types.ALL, chat.getType()), "Unsupported type: " + chat.getType());
            Preconditions.checkState(CommonUtils.isInArray(States.ALL, chat.getState()), "Unsupported state: " + chat.getState());
            return chat;
        }

        abstract Chat autoBuild();
    }
}
