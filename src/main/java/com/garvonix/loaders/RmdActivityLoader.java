/*
 * Loads one RmdActivity by uuid, where load may return null as its annotation allows, and reloads
 * on every RmdActivity update, not just those for this uuid.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.RmdActivity;

public class RmdActivityLoader extends BaseDataLoadedLoader<RmdActivity> {
    /**
     * Set once in the constructor and read by each load.
     */
    private String rmdActivityUuid;

    /* package */
    RmdActivityLoader(String uuid, CallBack<RmdActivity> dataLoaded) {
        super(dataLoaded, null);
        this.rmdActivityUuid = uuid;
    }

    @Nullable
    @Override
    protected RmdActivity load() {
        return DBProcessor.getInstance().getRmdActivity(rmdActivityUuid);
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return RmdActivity.class.equals(update.modelClass);
    }
}
