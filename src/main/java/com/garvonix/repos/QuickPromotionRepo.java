package com.garvonix.repos;

import com.garvonix.models.QuickPromotion;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;

/**
 * Promotions stored on the device for the places the app shows them.
 */
public interface QuickPromotionRepo extends RemindRepo {

    void loadClassesBannerQuickPromotion(OnResponseSuccessListener<QuickPromotion> successListener);

    void loadPeopleListBannerQuickPromotion(OnResponseSuccessListener<QuickPromotion> successListener);

    /**
     * The promotion to show when the app opens; quickPromotionFromPush names one a push asked for.
     */
    void loadQuickPromotionFromAppOpened(String quickPromotionFromPush,
                                         OnResponseSuccessListener<QuickPromotion> successListener);

    /**
     * The promotion a push named, loaded as the app-opened one.
     */
    default void loadQuickPromotionFromPush(String quickPromotionFromPush,
                                            OnResponseSuccessListener<QuickPromotion> successListener) {
        loadQuickPromotionFromAppOpened(quickPromotionFromPush, successListener);
    }
}
