/*
 * Loads the transaction list for one RmdActivity uuid and reloads on any RmdActivityTransaction
 * update; its constructor is public, so it can be built without Loaders.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.RmdActivityTransaction;

import java.util.List;

public class RmdActivityTransactionsLoader extends BaseDataLoadedLoader<List<RmdActivityTransaction>> {
    /**
     * Set only in the constructor and read by every load.
     */
    private String rmdActivityUuid;

    public RmdActivityTransactionsLoader(String rmdActivityUuid, CallBack<List<RmdActivityTransaction>> dataLoaded) {
        super(dataLoaded, null);

        this.rmdActivityUuid = rmdActivityUuid;
    }

    @NonNull
    @Override
    protected List<RmdActivityTransaction> load() {
        return DBProcessor.getInstance().getRmdActivityTransactions(rmdActivityUuid);
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return RmdActivityTransaction.class.equals(update.modelClass);
    }
}
