/*
 * Reads the list of grades from the local database and marks it stale when any Grade update
 * arrives.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Grade;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

public class GradesLoader extends BaseDataLoadedLoader<List<Grade>> {

    public GradesLoader(@NonNull CallBack<List<Grade>> callBack,
                        @Nullable BackgroundDataLoaded<List<Grade>> loaded) {
        // This class has no constructor without a background callback, so callers pass null
        // explicitly when they need none.
        super(callBack, loaded);
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Grade.class.equals(update.modelClass);
    }

    @NonNull
    @Override
    public List<Grade> load() {
        return DBWrapper.getInstance().getGradesList();
    }
}
