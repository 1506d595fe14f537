package com.garvonix.network.api;

import com.garvonix.models.QuickPromotion;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * In-app promotions (banners and prompts) and what the user did with them.
 */
public interface QuickPromotionOperations {

    void getQuickPromotion(String promotion,
                           RemindRequest.OnResponseSuccessListener<QuickPromotion> successListener,
                           RemindRequest.OnResponseFailListener failListener);

    /**
     * Records the user's answer to a promotion: the channel or action group tapped ("primary",
     * "secondary"...).
     */
    void postQuickPromotion(String promotion,
                            String channel,
                            RemindRequest.OnResponseSuccessListener<Void> successListener,
                            RemindRequest.OnResponseFailListener failListener);
}
