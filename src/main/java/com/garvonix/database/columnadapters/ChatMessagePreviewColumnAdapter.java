/*
 * Rebuilds a chat message preview from its prefixed columns by passing the base class's one-row
 * sub-cursor to Chat.MessagePreview.create.
 */
package com.garvonix.database.columnadapters;

import android.database.Cursor;

import com.garvonix.model.Chat;

public class ChatMessagePreviewColumnAdapter extends EmbeddedModelColumnAdapter<Chat.MessagePreview> {
    @Override
    protected Chat.MessagePreview create(Cursor cursor) {
        return Chat.MessagePreview.create(cursor);
    }
}
