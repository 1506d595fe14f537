/*
 * Rebuilds an office-hours owner from its prefixed columns by passing the base class's one-row
 * sub-cursor to Chat.OfficeHoursOwner.create.
 */
package com.garvonix.database.columnadapters;

import android.database.Cursor;

import com.garvonix.model.Chat;

public class ChatOfficeHoursOwnerColumnAdapter extends EmbeddedModelColumnAdapter<Chat.OfficeHoursOwner> {
    @Override
    protected Chat.OfficeHoursOwner create(Cursor cursor) {
        return Chat.OfficeHoursOwner.create(cursor);
    }
}
