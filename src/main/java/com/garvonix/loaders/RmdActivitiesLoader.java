/*
 * Loads the full list of RmdActivity records and reloads it on any RmdActivity update; the class
 * is package-private, so outside code gets it through Loaders.activities.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.RmdActivity;

import java.util.List;

class RmdActivitiesLoader extends BaseDataLoadedLoader<List<RmdActivity>> {
    public RmdActivitiesLoader(@NonNull CallBack<List<RmdActivity>> dataLoaded) {
        super(dataLoaded, null);
    }

    @NonNull
    @Override
    protected List<RmdActivity> load() {
        return DBProcessor.getInstance().getRmdActivities();
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return RmdActivity.class.equals(update.modelClass);
    }
}
