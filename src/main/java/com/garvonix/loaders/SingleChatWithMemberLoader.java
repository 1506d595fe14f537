package com.garvonix.loaders;

import android.content.ContentResolver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatMembership;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the stored chat whose members are exactly the given users (matched by member digest,
 * made from the ids as text); null when there is none. Subclasses take the result in
 * onPostExecute; execute() loads once.
 */
public abstract class SingleChatWithMemberLoader extends BaseLoader<Chat> {

    @NonNull private final List<Long> memberIds;

    /** The resolver is not needed: the chat is read through DBProcessor. */
    public SingleChatWithMemberLoader(@NonNull List<Long> memberIds, ContentResolver contentResolver) {
        this.memberIds = new ArrayList<>(memberIds);
    }

    @Nullable
    @Override
    protected Chat load() {
        List<String> members = new ArrayList<>(memberIds.size());
        for (Long id : memberIds) {
            members.add(String.valueOf(id));
        }
        return DBProcessor.getInstance().findChatByMembers(members);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Chat.class.equals(update.modelClass) || ChatMembership.class.equals(update.modelClass);
    }

    @Override
    public final void onDataLoaded(@Nullable Chat data) {
        onPostExecute(data);
    }

    /** Receives the result on the main thread. */
    protected abstract void onPostExecute(@Nullable Chat chat);

    /** Loads once. */
    public void execute() {
        runOneTimeOnly();
    }
}
