/*
 * Immutable chat message model that Jackson fills from JSON through the generated AutoValue
 * builder, and that can be flattened into ContentValues for one local table row. The nested value
 * types hold the chat id, the delivery state and broadcast details. Builder.build() derives the
 * formatted body from the raw body, so any instance made through it carries both.
 * generateChatMessage makes a locally composed message in the SENDING state with can_react false,
 * and the with-methods return new instances with one summary replaced.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import android.text.SpannableString;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;
import com.garvonix.models.RDTextAttribute;
import com.garvonix.models.ReactionSummary;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.EmojiMapUtil;
import com.garvonix.utils.JsonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@AutoValue
@JsonDeserialize(builder = $$AutoValue_ChatMessage.Builder.class)
public abstract class ChatMessage implements Parcelable, ContentValuable {
    @Type
    @NonNull
    @JsonProperty("type")
    public abstract String getType();

    @NonNull
    @JsonProperty("uuid")
    public abstract String getUuid();

    @JsonProperty("body")
    @Nullable
    public abstract String getBody();

    @JsonProperty("body_attributes")
    @Nullable
    public abstract ArrayList<RDTextAttribute> getBodyAttributes();

    /**
     * Never read from JSON: Builder.build() sets it from the body after cheat-sheet emoji
     * replacement, overwriting any value given to setFormattedBody.
     */
    @Nullable
    @JsonIgnore
    public abstract String getFormattedBody();

    /**
     * The 'Z' in the pattern is matched as literal text rather than parsed as an offset, so the
     * timezone setting of UTC is what places the time.
     */
    @JsonProperty("created_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
            timezone = "UTC",
            locale = "en")
    @Nullable
    public abstract Date getCreatedAt();

    @JsonProperty("chat")
    @NonNull
    public abstract ChatSummary getChat();

    @JsonProperty("sender")
    @Nullable
    public abstract RelatedUserSummary getSender();

    /**
     * The JSON key is read_summary, while the model and the table columns call it delivery.
     */
    @JsonProperty("read_summary")
    @Nullable
    public abstract DeliverySummary getDeliverySummary();

    @JsonProperty("file")
    @Nullable
    public abstract FileInfo getFile();

    /**
     * The JSON key "message" carries the broadcast object.
     */
    @JsonProperty("message")
    @Nullable
    public abstract Broadcast getAnnouncement();

    @JsonProperty("group_summary")
    @Nullable
    public abstract GroupSummary getGroupSummary();

    @JsonProperty("locale")
    @Nullable
    public abstract String getLocale();

    /**
     * Stored by toContentValues under the gap_params_* columns.
     */
    @JsonProperty("params")
    @Nullable
    public abstract GapParams getParams();

    @JsonProperty("reaction_summary")
    @Nullable
    public abstract ReactionSummary getReactionSummary();

    /**
     * Boxed, so a JSON payload without can_react leaves it null; isCanReact is the accessor that
     * yields a plain boolean.
     */
    @JsonProperty("can_react")
    @Nullable
    public abstract Boolean getCanReact();

    @JsonProperty("origin_group_id")
    @Nullable
    public abstract Long getOriginGroupId();

    /**
     * Primitive and not nullable, so AutoValue's build fails when seq was never set.
     */
    @JsonProperty("seq")
    public abstract long getSeq();

    /**
     * AutoValue generates this to return a new instance with only this property changed; the
     * receiver is left as it was.
     */
    public abstract ChatMessage withDeliverySummary(@Nullable DeliverySummary summary);

    public abstract ChatMessage withReactionSummary(@Nullable ReactionSummary summary);

    @JsonProperty("preview")
    @Nullable
    public abstract String getPreview();

    @JsonIgnore
    public boolean isCanReact() {
        // Passes false as the second argument to CommonUtils.bFromB with the boxed value;
        // toContentValues writes this result into the can_react column.
        return CommonUtils.bFromB(getCanReact(), false);
    }

    @JsonIgnore
    public SpannableString getSpannedBodyForView(TextView textView) {
        // Spans are laid over the formatted body, not the raw body, so each attribute acts on the
        // emoji-replaced text.
        SpannableString spannableString = new SpannableString(getFormattedBody());
        if (getBodyAttributes() != null) {
            for (RDTextAttribute textAttribute : getBodyAttributes()) {
                // Each attribute adds its span to the same string, in list order; the TextView is
                // handed through to setSpanOnBody.
                textAttribute.setSpanOnBody(textView, spannableString);
            }
        }
        return spannableString;
    }

    @JsonIgnore
    public DeliveryStatus getDeliveryStatus() {
        // Returns null when no delivery summary was received, instead of a status value.
        return getDeliverySummary() == null ? null: getDeliverySummary().getState();
    }

    @JsonIgnore
    public boolean isAnnouncement() {
        // Both conditions are needed: a broadcast-typed message whose "message" object is absent
        // does not count as an announcement.
        return getType().equals(Types.BROADCAST) && getAnnouncement() != null;
    }


    @JsonIgnore
    public boolean hasReactions() {
        // True only when a summary exists and its reaction list is present and non-empty.
        return getReactionSummary() != null && getReactionSummary().getReactions() != null && !getReactionSummary().getReactions().isEmpty();
    }

    @JsonIgnore
    public boolean hasAttachment() {
        // A file without a urls object does not count as an attachment.
        return getFile() != null && getFile().getUrls() != null;
    }

    /**
     * Creates a stub ChatMessage in the sending state.
     *
     * @param uuid uuid of this message. If null, one will be generated
     * @param body body of the message
     * @param chatUuid matching uuid for the chat
     * @param sender sender of the message
     * @param seq sequence number of the message
     * @param type message type
     * @return ChatMessage model
     */
    @JsonIgnore
    public static ChatMessage generateChatMessage(@Nullable String uuid, String body, @Nullable String chatUuid, @Nullable RelatedUserSummary sender, long seq, String type) {
        // One timestamp serves both createdAt and the delivery summary's updatedAt, so the two are
        // equal on a fresh message.
        Date now = new Date();
        // Example: generateChatMessage(null, "hi", "c1", sender, 5, Types.TEXT) gives a random
        // UUID, chat uuid "c1", seq 5, SENDING, and canReact false; build() then also sets the
        // formatted body.
        return ChatMessage.builder()
                .setUuid(uuid == null ? UUID.randomUUID().toString() : uuid)
                .setCreatedAt(now)
                .setBody(body)
                .setDeliverySummary(DeliverySummary.builder().setState(DeliveryStatus.SENDING).setUpdatedAt(now).build())
                .setSender(sender)
                .setChat(ChatSummary.builder().setUuid(chatUuid).build())
                .setType(type)
                .setSeq(seq)
                .setCanReact(false)
                .build();
    }

    @NonNull
    @Override
    public ContentValues toContentValues() {
        // The chat uuid may be null, since ChatSummary allows it; string concatenation then writes
        // "null" into _id.
        String chatId = getChat().getUuid();
        ContentValues values = new ContentValues();
        // Composite key: message "m1" in chat "c1" gives "m1-c1", so the same message uuid in two
        // chats yields two rows.
        values.put("_id", getUuid() + "-" + chatId);
        values.put("uuid", getUuid());
        // With no createdAt the column is left out of the values rather than put as null.
        if (getCreatedAt() != null) {
            values.put("created_at", DateUtils.getDateAsLong(getCreatedAt()));
        }
        // Body and locale are put even when null, which stores an explicit null instead of
        // omitting the key.
        values.put("body", getBody());
        values.put("locale", getLocale());
        if (getSender() != null) {
            values.put("sender_id", getSender().getId());
            values.put("sender_name", getSender().getName());
            values.put("sender_initials", getSender().getInitials());
            values.put("sender_color", getSender().getColor());
        }
        values.put("chat_id", chatId);
        // File columns are written only when a file exists, and the URL columns only when it also
        // has urls.
        if (getFile() != null) {
            values.put("file_id", getFile().getId());
            values.put("file_name", getFile().getFileName());
            values.put("file_content_type", getFile().getContentType());
            values.put("file_size", getFile().getFileSize());
            FileUrls fileUrls = getFile().getUrls();
            if (fileUrls != null) {
                values.put("file_urls_cdn", fileUrls.getCdn());
                values.put("file_urls_tracked", fileUrls.getTracked());
                values.put("file_urls_large", fileUrls.getLarge());
            }
        }
        values.put("type", getType());
        values.put("seq", getSeq());
        if (getParams() != null) {
            values.put("gap_params_limit", getParams().getLimit());
            values.put("gap_params_since_seq", getParams().getSinceSeq());
            values.put("gap_params_max_seq", getParams().getMaxSeq());
        }
        // Announcement and group columns need both objects; the group id and avatar columns also
        // need a group avatar.
        if (getAnnouncement() != null && getGroupSummary() != null) {
            values.put("announcement_id", getAnnouncement().getId());
            values.put("announcement_thread_type", getAnnouncement().getThreadType().value());
            values.put("group_summary_class_name", getGroupSummary().getClassName());
            if (getGroupSummary().getGroupAvatar() != null) {
                values.put("group_summary_id", getGroupSummary().getId());
                values.put("group_summary_group_avatar_id", getGroupSummary().getGroupAvatar().getId());
                values.put("group_summary_group_avatar_file_url", getGroupSummary().getGroupAvatar().getFileUrl());
                values.put("group_summary_group_avatar_color", getGroupSummary().getGroupAvatar().getColor());
            }
        }
        // Always written, as false when can_react was null.
        values.put("can_react", isCanReact());
        if (getReactionSummary() != null) {
            values.put("reaction_summary_version", getReactionSummary().getVersion());
            values.put("reaction_summary_message_uuid", getReactionSummary().getMessageUuid());
            // The reaction list is stored as one JSON string, not as separate columns.
            values.put("reaction_summary_reactions", JsonUtils.stringFromObject(getReactionSummary().getReactions()));
        }
        // An empty attribute list is treated the same as null and leaves the column out.
        if (getBodyAttributes() != null && !getBodyAttributes().isEmpty()) {
            values.put("body_attributes", JsonUtils.stringFromObject(getBodyAttributes()));
        }
        if (getDeliverySummary() != null) {
            // The state is stored by enum name and updatedAt as epoch milliseconds.
            values.put("delivery_status", getDeliverySummary().getState().name());
            values.put("delivery_updated_at", getDeliverySummary().getUpdatedAt().getTime());
            values.put("delivery_success_count", getDeliverySummary().getSuccessCount());
            values.put("delivery_failed_count", getDeliverySummary().getFailedCount());
        }
        // Put even when null, giving an explicit null column.
        values.put("origin_group_id", getOriginGroupId());
        return values;
    }

    public static Builder builder() {
        // Presets canReact to false for code-built messages; JSON deserialization creates the
        // generated builder directly and skips this preset.
        return new $$AutoValue_ChatMessage.Builder().setCanReact(false);
    }

    /**
     * Broadcast payload reduced to its id and the thread type of its first thread.
     */
    @AutoValue
    @JsonDeserialize(builder = $AutoValue_ChatMessage_Broadcast.Builder.class)
    public static abstract class Broadcast implements Parcelable {
        @JsonProperty("id")
        public abstract long getId();

        /**
         * Not read from JSON directly; it is filled only through Builder.setThreads.
         */
        @JsonIgnore
        public abstract ThreadType getThreadType();

        public static Builder builder() {
            return new $AutoValue_ChatMessage_Broadcast.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<Broadcast> {
            /**
             * Keeps only the first thread's type: threads of type X then type Y give X.
             */
            @JsonProperty("threads")
            public Builder setThreads(@NonNull List<AnnouncementThread> threads) {
                // An empty list leaves threadType unset, and because it is not nullable, build()
                // then fails.
                if (!threads.isEmpty()) {
                    setThreadType(threads.get(0).getThreadType());
                }
                return this;
            }

            @JsonProperty("id")
            public abstract Builder setId(long id);

            public abstract Builder setThreadType(ThreadType threadType);

            public abstract Broadcast build();
        }
    }

    /**
     * Holds only the chat uuid, which may be null.
     */
    @AutoValue
    @JsonDeserialize(builder = $AutoValue_ChatMessage_ChatSummary.Builder.class)
    public static abstract class ChatSummary implements Parcelable {
        @Nullable
        @JsonProperty("uuid")
        public abstract String getUuid();

        public static Builder builder() {
            return new $AutoValue_ChatMessage_ChatSummary.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<ChatSummary> {
            @JsonProperty("uuid")
            public abstract Builder setUuid(@Nullable String uuid);
            public abstract ChatSummary build();
        }
    }

    /**
     * updatedAt and state are required at build time; the two counts may be null.
     */
    @AutoValue
    @JsonDeserialize(builder = $AutoValue_ChatMessage_DeliverySummary.Builder.class)
    public static abstract class DeliverySummary implements Parcelable {
        @JsonProperty("updated_at")
        public abstract Date getUpdatedAt();

        @JsonProperty("state")
        public abstract DeliveryStatus getState();

        @JsonProperty("success_count")
        @Nullable
        public abstract Integer getSuccessCount();

        @JsonProperty("failed_count")
        @Nullable
        public abstract Integer getFailedCount();

        public static Builder builder() {
            return new $AutoValue_ChatMessage_DeliverySummary.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<DeliverySummary> {
            @JsonProperty("updated_at")
            public abstract Builder setUpdatedAt(Date updatedAt);

            @JsonProperty("state")
            public abstract Builder setState(DeliveryStatus state);

            @JsonProperty("success_count")
            public abstract Builder setSuccessCount(@Nullable Integer successCount);

            @JsonProperty("failed_count")
            public abstract Builder setFailedCount(@Nullable Integer failedCount);

            public abstract DeliverySummary build();
        }
    }

    /**
     * Wire values of the message type field, which are also stored in the type column.
     */
    public static class Types {
        public static final String GAP = "gap";
        public static final String TEXT = "text";
        public static final String ATTACHMENT = "attachment";
        public static final String SYSTEM = "system";
        public static final String BROADCAST = "broadcast";
        public static final String ASSISTANT = "assistant";

        public static final String[] ALL = {
                GAP,
                TEXT,
                ATTACHMENT,
                SYSTEM,
                BROADCAST,
                ASSISTANT
        };
    }

    @AutoValue.Builder
    public static abstract class Builder implements ModelBuilder<ChatMessage> {
        @JsonProperty("type")
        public abstract Builder setType(@Type String type);

        @JsonProperty("uuid")
        public abstract Builder setUuid(String uuid);

        @JsonProperty("created_at")
        public abstract Builder setCreatedAt(@Nullable Date createdAt);

        /**
         * Package-private getter, so build() can read the raw body before the instance exists.
         */
        abstract String getBody();

        @JsonProperty("body")
        public abstract Builder setBody(@Nullable String body);

        @JsonProperty("body_attributes")
        public abstract Builder setBodyAttributes(@Nullable ArrayList<RDTextAttribute> bodyAttributes);

        @JsonIgnore
        public abstract Builder setFormattedBody(@Nullable String formattedBody);

        @JsonProperty("chat")
        public abstract Builder setChat(ChatSummary chat);

        @JsonProperty("sender")
        public abstract Builder setSender(@Nullable RelatedUserSummary sender);

        @JsonProperty("file")
        public abstract Builder setFile(@Nullable FileInfo fileInfo);

        @JsonProperty("message")
        public abstract Builder setAnnouncement(@Nullable Broadcast announcement);

        @JsonProperty("group_summary")
        public abstract Builder setGroupSummary(@Nullable GroupSummary groupSummary);

        @JsonProperty("read_summary")
        public abstract Builder setDeliverySummary(@Nullable DeliverySummary deliverySummary);

        @JsonProperty("locale")
        public abstract Builder setLocale(@Nullable String locale);

        @JsonProperty("params")
        public abstract Builder setParams(@Nullable GapParams params);

        @JsonProperty("seq")
        public abstract Builder setSeq(long seq);

        @JsonProperty("reaction_summary")
        public abstract Builder setReactionSummary(@Nullable ReactionSummary reactionSummary);

        @JsonProperty("can_react")
        public abstract Builder setCanReact(Boolean canReact);

        @JsonProperty("origin_group_id")
        public abstract Builder setOriginGroupId(@Nullable Long originGroupId);

        @JsonProperty("preview")
        public abstract Builder setPreview(@Nullable String preview);

        /**
         * AutoValue's generated build, kept package-private so callers go through build() and get
         * the formatted body derived.
         */
        abstract ChatMessage autoBuild();

        @Override
        public ChatMessage build() {
            // Runs on every build() call, including Jackson deserialization, so the formatted body
            // always follows the body given.
            setFormattedBody(EmojiMapUtil.replaceCheatSheetEmojis(getBody()));
            return autoBuild();
        }
    }

    /**
     * Source retention means the allowed values are checked by lint only and leave no trace at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
               ChatMessage.Types.GAP,
               ChatMessage.Types.TEXT,
               ChatMessage.Types.ATTACHMENT,
               ChatMessage.Types.SYSTEM,
               ChatMessage.Types.BROADCAST,
               ChatMessage.Types.ASSISTANT
    })
    public @interface Type {

    }

}
