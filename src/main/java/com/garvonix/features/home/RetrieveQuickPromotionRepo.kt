/*
 * Declares a suspending lookup of a quick promotion by key, which may find none.
 */
package com.garvonix.features.home

import com.garvonix.models.QuickPromotion

interface RetrieveQuickPromotionRepo {
    suspend fun retrieveQuickPromotionWith(promotionKey: String): QuickPromotion?
}
