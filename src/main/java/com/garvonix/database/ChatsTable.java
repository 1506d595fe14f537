package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Column names are camelCase here, unlike the snake_case names in the other tables. Hand-written
 * SQL must match them exactly.
 */
public class ChatsTable extends DBTable {
    public static final String TABLE_NAME = "chats";
    public static final String TYPE = "type";
    public static final String CAN_PHONE = "canPhone";
    public static final String TITLE = "title";
    /**
     * "properTitle" and "title" are separate columns.
     */
    public static final String PROPER_TITLE = "properTitle";
    public static final String OTHER_MEMBER_INITIALS = "otherMemberAvatar_initials";
    public static final String OTHER_MEMBER_COLOR = "otherMemberAvatar_color";
    public static final String UPDATED_AT = "updatedAt";
    public static final String COLOR = "color";
    public static final String CAN_SEND_MESSAGES = "canSendMessages";
    public static final String MAXIMUM_MEMBERS = "maximumMembers";
    public static final String STATE = "state";
    public static final String IS_HIDDEN = "isHidden";
    public static final String CREATOR_ID = "creatorId";
    public static final String LAST_MESSAGE_PREVIEW = "lastMessage_preview";
    public static final String LAST_MESSAGE_FORMATTED_PREVIEW = "lastMessage_formattedPreview";
    public static final String LAST_MESSAGE_CREATED_AT = "lastMessage_createdAt";
    public static final String LAST_MESSAGE_SEQ = "lastMessage_seq";
    public static final String LAST_READ_SEQ = "lastReadSeq";
    public static final String CAN_MANAGE_REPLIES = "canManageReplies";
    public static final String CAN_ADD_MEMBERS = "canAddMembers";
    public static final String CAN_LEAVE = "canLeave";
    public static final String MEMBER_DIGEST = "memberDigest";
    public static final String ACTIVITY = "activity";
    public static final String GROUP_SUMMARIES = "groupSummaries";
    public static final String OFFICE_HOURS = "officeHours";
    public static final String OFFICE_HOURS_OWNER_ID = "officeHoursOwner_id";
    public static final String OFFICE_HOURS_OWNER_NAME = "officeHoursOwner_name";
    /**
     * Newest first, with `_id` breaking ties so chats with the same updatedAt keep a fixed order.
     * SQLite sorts NULL lowest, so chats with a null updatedAt come last under DESC.
     */
    public static final String DEFAULT_ORDER = UPDATED_AT + " DESC" + ", " + ID;
    public static final String QUERY_KEY = "queryKey";

    /**
     * Only `_id` is required. Every flag and every lastMessage field may be null.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " TEXT NOT NULL" +
            ", " + CREATOR_ID + " INTEGER" +
            ", " + LAST_MESSAGE_PREVIEW + " TEXT" +
            ", " + LAST_MESSAGE_FORMATTED_PREVIEW + " TEXT" +
            ", " + LAST_MESSAGE_CREATED_AT + " INTEGER" +
            ", " + LAST_MESSAGE_SEQ + " INTEGER" +
            ", " + LAST_READ_SEQ + " INTEGER" +
            ", " + STATE + " TEXT" +
            ", " + CAN_MANAGE_REPLIES + " INTEGER" +
            ", " + CAN_LEAVE + " INTEGER" +
            ", " + CAN_PHONE + " INTEGER" +
            ", " + CAN_SEND_MESSAGES + " INTEGER" +
            ", " + CAN_ADD_MEMBERS + " INTEGER" +
            ", " + IS_HIDDEN + " INTEGER" +
            ", " + UPDATED_AT + " INTEGER" +
            ", " + COLOR + " TEXT" +
            ", " + PROPER_TITLE + " TEXT" +
            ", " + TITLE + " TEXT" +
            ", " + OTHER_MEMBER_INITIALS + " TEXT" +
            ", " + OTHER_MEMBER_COLOR + " TEXT" +
            ", " + GROUP_SUMMARIES + " TEXT" +
            ", " + TYPE + " TEXT" +
            ", " + ACTIVITY + " TEXT" +
            ", " + QUERY_KEY + " TEXT" +
            ", " + MAXIMUM_MEMBERS + " INTEGER" +
            ", " + OFFICE_HOURS + " TEXT" +
            ", " + OFFICE_HOURS_OWNER_ID + " INTEGER" +
            ", " + OFFICE_HOURS_OWNER_NAME + " TEXT" +
            ", " + MEMBER_DIGEST + " TEXT" +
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
