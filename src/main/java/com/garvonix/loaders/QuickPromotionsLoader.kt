/*
 * Loads the first QuickPromotion stored for the given trigger and optional pushPromotion, and
 * reloads when any QuickPromotion update arrives, whichever record changed. It passes no
 * background callback.
 */
package com.garvonix.loaders

import com.garvonix.events.ModelUpdate
import com.garvonix.models.QuickPromotion
import com.garvonix.shared.database.DBWrapper

class QuickPromotionsLoader(private val trigger: String, private val pushPromotion: String?, cb: CallBack<QuickPromotion>) : BaseDataLoadedLoader<QuickPromotion>(cb, null) {
    override fun shouldRefresh(update: ModelUpdate<*>): Boolean {
        return QuickPromotion::class.java == update.modelClass
    }

    override fun load(): QuickPromotion? {
        return DBWrapper.getInstance().getFirstQuickPromotionFor(trigger, pushPromotion)
    }
}
