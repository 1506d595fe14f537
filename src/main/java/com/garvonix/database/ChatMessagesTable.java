/*
 * Declares "chat_messages", one row per chat item keyed by a TEXT _id. The item's nested parts are
 * flattened into prefixed columns: file_*, gap_params_*, group_summary_*, delivery_* and
 * reaction_summary_*. Only _id, uuid, chat_id, type and seq are NOT NULL, so every other column
 * may be null for a given row. SORT_ORDER and REVERSE_SORT_ORDER order rows by seq in either
 * direction, and createTable runs the one CREATE statement.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class ChatMessagesTable extends DBTable {
    public static final String TABLE_NAME = "chat_messages";
    public static final String UUID = "uuid";
    public static final String CREATED_AT = "created_at";
    public static final String BODY = "body";
    public static final String LOCALE = "locale";
    public static final String SENDER_ID = "sender_id";
    public static final String SENDER_NAME = "sender_name";
    public static final String SENDER_INITIALS = "sender_initials";
    public static final String SENDER_COLOR = "sender_color";
    /**
     * The constant is named CHAT_UUID but the stored column is chat_id, so queries match only when
     * they go through the constant.
     */
    public static final String CHAT_UUID = "chat_id";
    public static final String FILE_ID = "file_id";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_CONTENT_TYPE = "file_content_type";
    public static final String FILE_SIZE = "file_size";
    /**
     * The CDN, tracked and large file URLs are three separate TEXT columns, each of which may be
     * null when a row has no file.
     */
    public static final String FILE_URLS_CDN = "file_urls_cdn";
    public static final String FILE_URLS_TRACKED = "file_urls_tracked";
    public static final String FILE_URLS_LARGE = "file_urls_large";
    public static final String TYPE = "type";
    public static final String SEQ = "seq";
    /**
     * These three nullable INTEGER columns hold the gap parameters, a limit plus since and max
     * sequence numbers; rows without gap data store null in them.
     */
    public static final String GAP_PARAMS_LIMIT = "gap_params_limit";
    public static final String GAP_PARAMS_SINCE_SEQ = "gap_params_since_seq";
    public static final String GAP_PARAMS_MAX_SEQ = "gap_params_max_seq";
    /**
     * The group summary is spread over five columns: its id, class name, and the avatar's id, file
     * URL and color.
     */
    public static final String GROUP_SUMMARY_ID = "group_summary_id";
    public static final String GROUP_SUMMARY_CLASS_NAME = "group_summary_class_name";
    public static final String GROUP_SUMMARY_GROUP_AVATAR_ID = "group_summary_group_avatar_id";
    public static final String GROUP_SUMMARY_GROUP_AVATAR_FILE_URL = "group_summary_group_avatar_file_url";
    public static final String GROUP_SUMMARY_GROUP_AVATAR_COLOR = "group_summary_group_avatar_color";
    public static final String BODY_ATTRIBUTES = "body_attributes";
    public static final String ANNOUNCEMENT_ID = "announcement_id";
    public static final String ANNOUNCEMENT_THREAD_TYPE = "announcement_thread_type";
    public static final String DELIVERY_STATUS = "delivery_status";
    public static final String DELIVERY_SUCCESS_COUNT = "delivery_success_count";
    public static final String DELIVERY_FAILED_COUNT = "delivery_failed_count";
    public static final String DELIVERY_UPDATED_AT = "delivery_updated_at";
    /**
     * The reaction summary is split into an INTEGER version, the uuid of the message it belongs
     * to, and the reactions as TEXT.
     */
    public static final String REACTION_SUMMARY_VERSION = "reaction_summary_version";
    public static final String REACTION_SUMMARY_MESSAGE_UUID = "reaction_summary_message_uuid";
    public static final String REACTION_SUMMARY_REACTIONS = "reaction_summary_reactions";
    /**
     * SQLite has no boolean type, so this flag is declared INTEGER.
     */
    public static final String CAN_REACT = "can_react";
    public static final String ORIGIN_GROUP_ID = "origin_group_id";

    /**
     * Rows with seqs 7, 3 and 9 come back as 3, 7, 9 under SORT_ORDER and as 9, 7, 3 under
     * REVERSE_SORT_ORDER.
     */
    public static final String SORT_ORDER = SEQ + " ASC";
    public static final String REVERSE_SORT_ORDER = SEQ + " DESC";

    /**
     * The column order here differs from the order of the constant declarations; reads by column
     * name are unaffected, but reads by position must follow this statement. uuid has no UNIQUE
     * constraint, so only _id blocks duplicate rows.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " TEXT NOT NULL" +
            ", " + UUID + " TEXT NOT NULL" +
            ", " + CREATED_AT + " INTEGER" +
            ", " + BODY + " TEXT" +
            ", " + LOCALE + " TEXT" +
            ", " + SENDER_ID + " INTEGER" +
            ", " + SENDER_NAME + " TEXT" +
            ", " + SENDER_INITIALS + " TEXT" +
            ", " + SENDER_COLOR + " TEXT" +
            ", " + CHAT_UUID + " TEXT NOT NULL" +
            ", " + FILE_ID + " TEXT" +
            ", " + FILE_NAME + " TEXT" +
            ", " + FILE_CONTENT_TYPE + " TEXT" +
            ", " + FILE_SIZE + " INTEGER" +
            ", " + FILE_URLS_CDN + " TEXT" +
            ", " + FILE_URLS_TRACKED + " TEXT" +
            ", " + FILE_URLS_LARGE + " TEXT" +
            ", " + TYPE + " TEXT NOT NULL" +
            ", " + SEQ + " INTEGER NOT NULL" +
            ", " + GAP_PARAMS_LIMIT + " INTEGER" +
            ", " + GAP_PARAMS_SINCE_SEQ + " INTEGER" +
            ", " + GAP_PARAMS_MAX_SEQ + " INTEGER" +
            ", " + ANNOUNCEMENT_ID + " INTEGER" +
            ", " + ANNOUNCEMENT_THREAD_TYPE + " TEXT" +
            ", " + GROUP_SUMMARY_ID + " INTEGER" +
            ", " + GROUP_SUMMARY_CLASS_NAME + " TEXT" +
            ", " + GROUP_SUMMARY_GROUP_AVATAR_ID + " INTEGER" +
            ", " + GROUP_SUMMARY_GROUP_AVATAR_FILE_URL + " TEXT" +
            ", " + GROUP_SUMMARY_GROUP_AVATAR_COLOR + " TEXT" +
            ", " + BODY_ATTRIBUTES + " TEXT" +
            ", " + DELIVERY_STATUS + " TEXT" +
            ", " + DELIVERY_SUCCESS_COUNT + " INTEGER" +
            ", " + DELIVERY_FAILED_COUNT + " INTEGER" +
            ", " + DELIVERY_UPDATED_AT + " INTEGER" +
            ", " + ORIGIN_GROUP_ID + " INTEGER" +
            ", " + CAN_REACT + " INTEGER" +
            ", " + REACTION_SUMMARY_VERSION + " INTEGER" +
            ", " + REACTION_SUMMARY_MESSAGE_UUID + " TEXT" +
            ", " + REACTION_SUMMARY_REACTIONS + " TEXT" +
            ", PRIMARY KEY (" + ID + ") )";


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
