/*
 * Loads the prompts stored for one action string and reloads them on any Prompt model update,
 * whichever action it concerns.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Prompt;

import java.util.List;

public class PromptsForActionLoader extends BaseDataLoadedLoader<List<Prompt>> {
    /**
     * Fixed at construction, so every reload queries the same action.
     */
    private final String action;

    /* package */
    PromptsForActionLoader(String action, CallBack<List<Prompt>> dataLoaded) {
        super(dataLoaded, null);

        this.action = action;
    }

    @Nullable
    @Override
    protected List<Prompt> load() {
        return DBProcessor.getInstance().getPromptsForAction(action);
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return Prompt.class.equals(update.modelClass);
    }
}
