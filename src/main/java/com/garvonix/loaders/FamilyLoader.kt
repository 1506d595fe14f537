package com.garvonix.loaders

import com.garvonix.events.ModelUpdate
import com.garvonix.models.Family
import com.garvonix.shared.database.DBWrapper

class FamilyLoader(cb: CallBack<Family>, backgroundCb: BackgroundDataLoaded<Family>?) :
        BaseDataLoadedLoader<Family>(cb, backgroundCb) {
    /**
     * Any Family update triggers a reload, whichever record changed (the store posts its own
     * model.Family class).
     */
    override fun shouldRefresh(update: ModelUpdate<*>): Boolean {
        return com.garvonix.model.Family::class.java == update.modelClass
    }

    /**
     * Returns the database result as is, null included.
     */
    override fun load(): Family? {
        return DBWrapper.getInstance().loadMyFamily()
    }
}
