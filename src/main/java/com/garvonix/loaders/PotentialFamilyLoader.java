/*
 * Searches the local database for potential family members matching a query string and refreshes
 * when an update names the PotentialFamilyTable class.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.database.PotentialFamilyTable;

import java.util.List;

public class PotentialFamilyLoader extends BaseDataLoadedQueryLoader<List<RelatedUser>> {
    public PotentialFamilyLoader(@NonNull CallBack<List<RelatedUser>> callBack,
                                 @Nullable BackgroundDataLoaded<List<RelatedUser>> loaded) {
        super(callBack, loaded);
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        // The check compares against the table class, not the RelatedUser model that load returns,
        // so updates posted with RelatedUser do not match.
        return PotentialFamilyTable.class.equals(update.modelClass);
    }

    @Override
    public List<RelatedUser> load(@NonNull String query) {
        return DBWrapper.getInstance().getPotentialFamilyFor(query);
    }
}
