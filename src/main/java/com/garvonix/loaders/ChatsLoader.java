package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.model.QuickAction;
import com.garvonix.models.Chat;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

/**
 * Loads all stored chats, with the quick actions stored for groupId (null: those stored without
 * a group). Chat and QuickAction updates reload them.
 */
public class ChatsLoader extends BaseDataLoadedLoader<ChatsLoader.Result> {

    public static class Result {
        @NonNull public final List<Chat> chats;
        @Nullable public final List<QuickAction> quickActions;

        public Result(@NonNull List<Chat> chats, @Nullable List<QuickAction> quickActions) {
            this.chats = chats;
            this.quickActions = quickActions;
        }
    }

    @Nullable private final Long groupId;

    public ChatsLoader(@Nullable Long groupId, @NonNull DataLoaded<Result> dataLoaded,
                       @Nullable BackgroundDataLoaded<Result> backgroundDataLoaded) {
        super(dataLoaded, backgroundDataLoaded);
        this.groupId = groupId;
    }

    public ChatsLoader(@NonNull DataLoaded<Result> dataLoaded,
                       @Nullable BackgroundDataLoaded<Result> backgroundDataLoaded) {
        this(null, dataLoaded, backgroundDataLoaded);
    }

    @NonNull
    @Override
    protected Result load() {
        return new Result(DBWrapper.getInstance().getChats(), DBWrapper.getInstance().getQuickActions(groupId));
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        // The store announces its chats under the stored class (model.Chat), not this one.
        return Chat.class.equals(update.modelClass) || com.garvonix.model.Chat.class.equals(update.modelClass)
                || QuickAction.class.equals(update.modelClass);
    }
}
