/*
 * Rebuilds a chat member avatar from its prefixed columns by handing the base class's one-row
 * sub-cursor to Chat.MemberAvatar.create.
 */
package com.garvonix.database.columnadapters;

import android.database.Cursor;

import com.garvonix.model.Chat;

public class ChatMemberAvatarColumnAdapter extends EmbeddedModelColumnAdapter<Chat.MemberAvatar> {
    @Override
    protected Chat.MemberAvatar create(Cursor cursor) {
        return Chat.MemberAvatar.create(cursor);
    }
}
