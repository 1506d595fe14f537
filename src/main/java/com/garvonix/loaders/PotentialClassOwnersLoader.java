package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.PotentialClassOwner;
import com.garvonix.model.QueryFilterable;

import java.util.List;

/**
 * Lists the stored members of one class who could become its owners, matching the search query.
 * They are stored as QueryFilterable rows, so any QueryFilterable or PotentialClassOwner update
 * reloads them.
 */
public abstract class PotentialClassOwnersLoader extends BaseQueryLoader<List<PotentialClassOwner>> {

    private final long groupId;

    public PotentialClassOwnersLoader(long groupId) {
        this.groupId = groupId;
    }

    @NonNull
    @Override
    protected List<PotentialClassOwner> load(@NonNull String query) {
        return DBProcessor.getInstance().getPotentialClassOwners(groupId, query);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return QueryFilterable.class.equals(update.modelClass)
                || PotentialClassOwner.class.equals(update.modelClass);
    }
}
