/*
 * Declares asynchronous calls to list subscriptions, add one by code and delete one by id, each
 * answering through success or failure listeners.
 */
package com.garvonix.network.api;

import com.garvonix.model.Subscription;
import com.garvonix.network.requests.RemindRequest;

public interface SubscriptionsOperations {
    static final String SUBSCRIPTIONS_COUNT = "subscriptions_count";

    void deleteSubscription(long subscriptionId, RemindRequest.OnResponseSuccessListener<Subscription> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    void getSubscriptions(RemindRequest.OnResponseSuccessListener<Subscription[]> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    /**
     * Takes a String code rather than an id, and passes the resulting Subscription to the success
     * listener.
     */
    void postSubscription(String code, RemindRequest.OnResponseSuccessListener<Subscription> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);
}
