/*
 * Reads a quick promotion for a key from the local database, switching the query onto the IO
 * dispatcher.
 */
package com.garvonix.features.home

import com.garvonix.models.QuickPromotion
import com.garvonix.shared.database.DBWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetrieveQuickPromotionRepoImpl : RetrieveQuickPromotionRepo {
    override suspend fun retrieveQuickPromotionWith(promotionKey: String): QuickPromotion? {
        return withContext(Dispatchers.IO) {
            // The first argument is always "app_opened"; a null result is returned unchanged.
            DBWrapper.getInstance().getFirstQuickPromotionFor(
                "app_opened",
                promotionKey
            )
        }
    }
}
