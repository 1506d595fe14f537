package com.garvonix.network.api;

import com.garvonix.model.Subscriber;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

public interface SubscribersOperations {
    /**
     * Subscribers are looked up by query text rather than by id, unlike getGroupSubscribers.
     */
    void getSubscribers(CharSequence query, RemindRequest.OnResponseSuccessListener<List<Subscriber>> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);

    void renameSubscriber(long subscriberId, String name, RemindRequest.OnResponseSuccessListener<Subscriber> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);
}
