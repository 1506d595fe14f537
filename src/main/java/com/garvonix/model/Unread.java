package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.database.parsers.CursorParser;

import java.io.Serializable;

/**
 * How many unread items one chat or class has. parent is "chats" for a chat and null for a class;
 * id is the chat's or class's id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Unread implements ContentValuable, Serializable {

    /**
     * Reads a row of unreads_table (id, count, parent).
     */
    public static final CursorParser<Unread> PARSER = new CursorParser<Unread>() {
        @Override
        public Unread from(Cursor cursor) {
            Unread unread = new Unread();
            unread.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            unread.unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            int parentIndex = cursor.getColumnIndexOrThrow("parent");
            unread.parent = cursor.isNull(parentIndex) ? null : cursor.getString(parentIndex);
            return unread;
        }
    };

    @JsonProperty("id")
    private String id;

    @JsonProperty("count")
    @Nullable
    private Integer unreadCount;

    @JsonProperty("parent")
    @Nullable
    private String parent;

    public Unread() {
    }

    public String getId() {
        return id;
    }

    @Nullable
    public String getParent() {
        return parent;
    }

    /**
     * The count, 0 when the server left it out.
     */
    @JsonIgnore
    public int getUnreadCountPrimitive() {
        return unreadCount != null ? unreadCount : 0;
    }

    @NonNull
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("count", getUnreadCountPrimitive());
        cv.put("parent", parent);
        return cv;
    }
}
