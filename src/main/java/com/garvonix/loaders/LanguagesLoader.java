/*
 * Loads the language list from DBProcessor, limited by the primaryOnly flag fixed at construction,
 * and reloads on any Settings.Language model update. Unlike the query loaders it takes no search
 * text, and subclasses finish it.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Settings;

import java.util.List;

public abstract class LanguagesLoader extends BaseLoader<List<Settings.Language>> {

    public final boolean primaryOnly;

    public LanguagesLoader(boolean primaryOnly) {
        this.primaryOnly = primaryOnly;
    }

    @Override
    protected @Nullable List<Settings.Language> load() {
        return DBProcessor.getInstance().getLanguages(primaryOnly);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Settings.Language.class.equals(update.modelClass);
    }
}
