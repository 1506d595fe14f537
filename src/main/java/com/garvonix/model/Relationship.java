/*
 * Serializable JSON model linking a related user with two subscription lists:
 * "subscriptions_to_me" fills subscriptions and "subscriptions_to_user" fills subscriptionToUser.
 * Only the related user has a setter, so the lists come from JSON, and the getters return them as
 * stored.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Relationship implements Serializable {

    @JsonProperty("subscriptions_to_me")
    private List<Subscription> subscriptions;

    @JsonProperty("related_user")
    private RelatedUser relatedUser;

    @JsonProperty("subscriptions_to_user")
    private List<Subscription> subscriptionToUser;

    public List<Subscription> getSubscriptionToUser() {
        return subscriptionToUser;
    }

    public RelatedUser getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(RelatedUser relatedUser) {
        this.relatedUser = relatedUser;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
