/*
 * Fetches a named promotion and records an action on it, both under
 * v2/quick_promotions/{promotion}, through the inherited send. The promotion name is a path
 * segment, so both calls must use the same string to address the same promotion.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.models.QuickPromotion;
import com.garvonix.network.API;
import com.garvonix.network.api.QuickPromotionOperations;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Collections;

/**
 * Promotion calls under v2/quick_promotions.
 */
public class QuickPromotionOperationsImpl extends RemindOperations implements QuickPromotionOperations {

    public QuickPromotionOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void getQuickPromotion(String promotion,
                                  RemindRequest.OnResponseSuccessListener<QuickPromotion> successListener,
                                  RemindRequest.OnResponseFailListener failListener) {
        // appendPath encodes the name as one segment, so a slash inside it does not add a path
        // level.
        send(Request.Method.GET, path("v2/quick_promotions").appendPath(promotion).build(), null,
                QuickPromotion.class, successListener, failListener);
    }

    @Override
    public void postQuickPromotion(String promotion,
                                   String channel,
                                   RemindRequest.OnResponseSuccessListener<Void> successListener,
                                   RemindRequest.OnResponseFailListener failListener) {
        // Posts a one-entry body with the channel to the promotion's actions segment. The reply is
        // typed Void, so the listener gets no parsed data.
        send(Request.Method.POST, path("v2/quick_promotions").appendPath(promotion).appendPath("actions").build(),
                Collections.singletonMap("channel", channel), Void.class, successListener, failListener);
    }
}
