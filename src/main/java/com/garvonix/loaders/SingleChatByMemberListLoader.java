/*
 * Looks up the chat whose members match the given uuid list, possibly null, and searches again on
 * a Chat or ChatMembership update, since either can change which chat matches. Subclasses supply
 * the remaining BaseLoader members.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatMembership;

import java.util.List;

public abstract class SingleChatByMemberListLoader extends BaseLoader<Chat> {
    private final List<String> membersUuids;

    public SingleChatByMemberListLoader(List<String> memberUuids) {
        this.membersUuids = memberUuids;
    }

    @Nullable
    @Override
    protected Chat load() {
        return DBProcessor.getInstance().findChatByMembers(membersUuids);
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return Chat.class.equals(update.modelClass) || ChatMembership.class.equals(update.modelClass);
    }
}
