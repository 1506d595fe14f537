/*
 * Loads quick promotions for three placements, and each placement has its own loader field. Each
 * load method replaces its field with a new QuickPromotionsLoader for one placement key and starts
 * it at once. The loader's callback forwards results to the given listener. cleanup unregisters
 * whichever of the three loaders exist, so it is safe to call before or after any mix of loads.
 */
package com.garvonix.repos

import com.garvonix.loaders.QuickPromotionsLoader
import com.garvonix.models.QuickPromotion
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener

class QuickPromotionRepoImpl : QuickPromotionRepo {
    private var classesBannerPromotionLoader: QuickPromotionsLoader? = null
    private var peopleListBannerPromotionLoader: QuickPromotionsLoader? = null
    private var modalPromotionsLoader: QuickPromotionsLoader? = null

    override fun initialize() {
    }

    override fun cleanup() {
        classesBannerPromotionLoader?.unregister()
        modalPromotionsLoader?.unregister()
        peopleListBannerPromotionLoader?.unregister()
    }

    override fun loadClassesBannerQuickPromotion(successListener: OnResponseSuccessListener<QuickPromotion>) {
        // The callback forwards the result even when it is null, unlike the app-opened loader
        // below.
        classesBannerPromotionLoader = com.garvonix.loaders.QuickPromotionsLoader(
            "classes_list_top",
            null
        ) {
            successListener.onResponseSuccess(it)
        }
        classesBannerPromotionLoader?.start()
    }

    override fun loadPeopleListBannerQuickPromotion(successListener: OnResponseSuccessListener<QuickPromotion>) {
        peopleListBannerPromotionLoader = com.garvonix.loaders.QuickPromotionsLoader(
            "people_list_top",
            null
        ) {
            successListener.onResponseSuccess(it)
        }
        peopleListBannerPromotionLoader?.start()
    }

    /**
     * quickPromotionFromPush goes to the loader as its second argument, where both banner loaders
     * pass null.
     */
    override fun loadQuickPromotionFromAppOpened(quickPromotionFromPush: String?, successListener: OnResponseSuccessListener<QuickPromotion>) {
        modalPromotionsLoader = com.garvonix.loaders.QuickPromotionsLoader(
            "app_opened",
            quickPromotionFromPush
        ) {
            // Null results are dropped, so the listener only hears about an actual promotion.
            if (it != null) {
                successListener.onResponseSuccess(it)
            }
        }
        modalPromotionsLoader?.start()
    }
}
