/*
 * Turns rows of the app's SQLite tables back into models. Tables that keep a whole model as JSON
 * use parsers made by json(), which give null when the column is missing or NULL. The chat
 * message, device and push notification parsers instead build a Jackson ObjectNode field by field.
 * They use has, child, copy and copyJson, then pass the node's text to JsonUtils.objectFromString.
 * TREE is shared by all of them, but only to create nodes and parse JSON fragments.
 */
package com.garvonix.database.parsers;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.garvonix.model.Announcement;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.DeliveryStatus;
import com.garvonix.model.Device;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialClassOwner;
import com.garvonix.model.Prompt;
import com.garvonix.model.PushNotification;
import com.garvonix.model.QuickPromotion;
import com.garvonix.model.RmdActivity;
import com.garvonix.utils.JsonUtils;

import java.io.IOException;
import java.util.Locale;

/**
 * The parsers that turn rows of the app's SQLite tables back into models.
 *
 * Most tables keep the whole model as JSON in one column, which is read back. The chat_messages,
 * devices and push_notifications tables keep one value per column: their rows are turned into
 * the model's JSON (a column named a_b_c holding the value of a.b.c, as toContentValues writes
 * them) and read back the same way.
 */
public final class CursorParsers {

    private CursorParsers() {
    }

    private static final ObjectMapper TREE = new ObjectMapper();

    /** Reads the model kept as JSON in column; a row without it gives null. */
    private static <T> CursorParser<T> json(final String column, final Class<T> type) {
        // Each call returns a new parser that captures column and type, so one helper serves every
        // JSON-column table below.
        return new CursorParser<T>() {
            @Override
            public T from(Cursor cursor) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 for a column the cursor lacks, so a projection without
                // this column gives null instead of throwing.
                if (index < 0 || cursor.isNull(index)) {
                    return null;
                }
                return JsonUtils.objectFromString(cursor.getString(index), type);
            }
        };
    }

    /**
     * Several tables name their JSON column json_data, so one column name serves the parsers that
     * follow.
     */
    public static final CursorParser<Group> GROUP = json("json_data", Group.class);

    public static final CursorParser<ChatMembership> CHAT_MEMBERSHIP = json("json_data", ChatMembership.class);

    public static final CursorParser<Organization> ORGANIZATION = json("json_data", Organization.class);

    public static final CursorParser<Prompt> PROMPT = json("json_data", Prompt.class);

    public static final CursorParser<QuickPromotion> QUICK_PROMOTION = json("json_data", QuickPromotion.class);

    public static final CursorParser<RmdActivity> RMD_ACTIVITY = json("json_data", RmdActivity.class);

    public static final CursorParser<PotentialChatMember> POTENTIAL_CHAT_MEMBER =
            json("potential_chat_member_json_data", PotentialChatMember.class);

    public static final CursorParser<PotentialClassOwner> POTENTIAL_CLASS_OWNER =
            json("query_filterable_json_data", PotentialClassOwner.class);

    /** The JSON in json_text, with the delivery status a joined delivery_status column gives. */
    public static final CursorParser<Announcement> ANNOUNCEMENT = new CursorParser<Announcement>() {
        // Built once with the parser and reused for every row.
        private final CursorParser<Announcement> fromJson = json("json_text", Announcement.class);

        @Override
        public Announcement from(Cursor cursor) {
            Announcement announcement = fromJson.from(cursor);
            // Delivery info is added only to a parsed announcement. A row with no json_text gives
            // null and its delivery columns are not read.
            if (announcement != null) {
                Announcement.appendDeliveryInfo(cursor, announcement);
            }
            return announcement;
        }
    };

    public static final CursorParser<ChatMessage> CHAT_MESSAGE = new CursorParser<ChatMessage>() {
        @Override
        public ChatMessage from(Cursor cursor) {
            // Each row gets a fresh node, and columns that are absent or NULL are left out of the
            // JSON.
            ObjectNode node = TREE.createObjectNode();
            copy(cursor, "uuid", node, "uuid");
            copy(cursor, "created_at", node, "created_at");
            copy(cursor, "body", node, "body");
            copy(cursor, "locale", node, "locale");
            copy(cursor, "type", node, "type");
            copy(cursor, "seq", node, "seq");
            copy(cursor, "origin_group_id", node, "origin_group_id");
            // child runs before copy, so "chat" is always present, and is an empty object when
            // chat_id is NULL.
            copy(cursor, "chat_id", child(node, "chat"), "uuid");
            // A sender the server names by uuid only (the inbox's GraphQL items) is stored with
            // its name and no id.
            if (has(cursor, "sender_id") || has(cursor, "sender_name")) {
                // A row that has only sender_initials or sender_color gets no sender object at
                // all.
                ObjectNode sender = child(node, "sender");
                copy(cursor, "sender_id", sender, "id");
                copy(cursor, "sender_name", sender, "name");
                copy(cursor, "sender_initials", sender, "initials");
                copy(cursor, "sender_color", sender, "color");
            }
            // The file object, and the urls object inside it, exist only when file_id is set.
            if (has(cursor, "file_id")) {
                ObjectNode file = child(node, "file");
                copy(cursor, "file_id", file, "id");
                copy(cursor, "file_name", file, "name");
                copy(cursor, "file_content_type", file, "content_type");
                copy(cursor, "file_size", file, "size");
                ObjectNode urls = child(file, "urls");
                copy(cursor, "file_urls_cdn", urls, "cdn");
                copy(cursor, "file_urls_tracked", urls, "tracked");
                copy(cursor, "file_urls_large", urls, "large");
            }
            // params is created when any one of the three gap columns is set. For example, a row
            // with only gap_params_limit = 50 gives {"params":{"limit":50}}.
            if (has(cursor, "gap_params_limit") || has(cursor, "gap_params_since_seq")
                    || has(cursor, "gap_params_max_seq")) {
                ObjectNode params = child(node, "params");
                copy(cursor, "gap_params_limit", params, "limit");
                copy(cursor, "gap_params_since_seq", params, "since_seq");
                copy(cursor, "gap_params_max_seq", params, "max_seq");
            }
            // A row with an announcement_id also gets group_summary. Its id and avatar are copied
            // only when an avatar id is stored, so group_summary_id is dropped otherwise.
            if (has(cursor, "announcement_id")) {
                ObjectNode announcement = child(node, "message");
                copy(cursor, "announcement_id", announcement, "id");
                copy(cursor, "announcement_thread_type", announcement, "thread_type");
                ObjectNode groupSummary = child(node, "group_summary");
                copy(cursor, "group_summary_class_name", groupSummary, "class_name");
                if (has(cursor, "group_summary_group_avatar_id")) {
                    copy(cursor, "group_summary_id", groupSummary, "id");
                    ObjectNode avatar = child(groupSummary, "group_avatar");
                    copy(cursor, "group_summary_group_avatar_id", avatar, "id");
                    copy(cursor, "group_summary_group_avatar_file_url", avatar, "file_url");
                    copy(cursor, "group_summary_group_avatar_color", avatar, "color");
                }
            }
            // can_react is always written: absent or NULL gives false, and any nonzero integer
            // gives true, so 1 becomes true and 0 becomes false.
            node.put("can_react", has(cursor, "can_react") && getLong(cursor, "can_react") != 0);
            if (has(cursor, "reaction_summary_version")) {
                ObjectNode reactionSummary = child(node, "reaction_summary");
                copy(cursor, "reaction_summary_version", reactionSummary, "version");
                copy(cursor, "reaction_summary_message_uuid", reactionSummary, "message_uuid");
                // Reactions are stored as JSON text and parsed back into a tree, so they stay an
                // array or object rather than a quoted string.
                copyJson(cursor, "reaction_summary_reactions", reactionSummary, "reactions");
            }
            copyJson(cursor, "body_attributes", node, "body_attributes");
            if (has(cursor, "delivery_status")) {
                // read_summary exists only when delivery_status is set. A stored name that matches
                // no DeliveryStatus constant makes valueOf throw IllegalArgumentException.
                ObjectNode readSummary = child(node, "read_summary");
                // Rows keep the status's constant name (ChatMessage.getContentValues); JSON reads its value.
                readSummary.put("state", DeliveryStatus.valueOf(getString(cursor, "delivery_status")).getValue());
                copy(cursor, "delivery_updated_at", readSummary, "updated_at");
                copy(cursor, "delivery_success_count", readSummary, "success_count");
                copy(cursor, "delivery_failed_count", readSummary, "failed_count");
            }
            // The node is serialized and parsed again, so the model is read by the same JsonUtils
            // mapping as the JSON-column tables.
            return JsonUtils.objectFromString(node.toString(), ChatMessage.class);
        }
    };

    public static final CursorParser<Device> DEVICE = new CursorParser<Device>() {
        @Override
        public Device from(Cursor cursor) {
            ObjectNode node = TREE.createObjectNode();
            // The row key _id becomes the model's id.
            copy(cursor, "_id", node, "id");
            if (has(cursor, "device_type")) {
                // Rows keep the medium's constant name (GCM); the model reads its value (gcm).
                node.put("type", getString(cursor, "device_type").toLowerCase(Locale.ROOT));
            }
            copy(cursor, "device_endpoint", node, "endpoint");
            copy(cursor, "device_label", node, "label");
            // enabled is true for the text "1" or for "true" in any case. An INTEGER 1 read
            // through getString gives "1", so it counts too, and anything else is false.
            if (has(cursor, "enabled")) {
                String enabled = getString(cursor, "enabled");
                node.put("enabled", "1".equals(enabled) || "true".equalsIgnoreCase(enabled));
            }
            // verified is true only for the text "true" in any case.
            if (has(cursor, "verified")) {
                node.put("verified", "true".equalsIgnoreCase(getString(cursor, "verified")));
            }
            return JsonUtils.objectFromString(node.toString(), Device.class);
        }
    };

    public static final CursorParser<PushNotification> PUSH_NOTIFICATION = new CursorParser<PushNotification>() {
        @Override
        public PushNotification from(Cursor cursor) {
            ObjectNode node = TREE.createObjectNode();
            // Only these three columns go into the model, and absent or NULL ones are left out.
            copy(cursor, "_id", node, "id");
            copy(cursor, "message_id", node, "message_id");
            copy(cursor, "body", node, "body");
            return JsonUtils.objectFromString(node.toString(), PushNotification.class);
        }
    };

    /**
     * False both for a column missing from the cursor and for a NULL value, so callers can treat
     * the two alike.
     */
    private static boolean has(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index);
    }

    /**
     * These two look up the index without checking it, so callers test has first, as every call
     * site here does.
     */
    private static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    private static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    @NonNull
    private static ObjectNode child(ObjectNode parent, String name) {
        JsonNode existing = parent.get(name);
        // An existing object child is reused, so two calls with the same name fill one object. Any
        // non-object value under that name is replaced by a new empty object.
        return existing instanceof ObjectNode ? (ObjectNode) existing : parent.putObject(name);
    }

    /** Copies a non-null column value, keeping numbers numbers. */
    private static void copy(Cursor cursor, String column, ObjectNode node, String field) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        // The column's storage type picks the JSON type. For example, seq stored as INTEGER 42
        // becomes "seq":42, not "42", and text or any other type is copied as a string.
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                node.put(field, cursor.getLong(index));
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                node.put(field, cursor.getDouble(index));
                break;
            default:
                node.put(field, cursor.getString(index));
                break;
        }
    }

    /** Copies a column holding JSON text as JSON. */
    private static void copyJson(Cursor cursor, String column, ObjectNode node, String field) {
        if (!has(cursor, column)) {
            return;
        }
        @Nullable JsonNode value;
        // Text that fails to parse throws an IOException, and the field is then left out rather
        // than stored as a string.
        try {
            value = TREE.readTree(getString(cursor, column));
        } catch (IOException e) {
            value = null;
        }
        if (value != null) {
            node.set(field, value);
        }
    }
}
