package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.model.Subscription;
import com.garvonix.models.RelatedUser;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's relationship with another person: who they are, the classes they get the
 * user's messages from (subscriptions) and the classes the user gets theirs from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Relationship implements Serializable {
  @JsonProperty("subscriptions_to_me")
  private List<Subscription> subscriptions;

  @JsonProperty("related_user")
  private RelatedUser relatedUser;

  @JsonProperty("subscriptions_to_user")
  private List<Subscription> subscriptionToUser;

  public Relationship() {
  }

  /**
   * A relationship carrying only the related user, e.g. for a patch of that user's flags.
   */
  public Relationship(RelatedUser relatedUser) {
    this(relatedUser, null, null);
  }

  public Relationship(RelatedUser relatedUser, List<Subscription> subscriptions, List<Subscription> subscriptionToUser) {
    this.relatedUser = relatedUser;
    this.subscriptions = subscriptions;
    this.subscriptionToUser = subscriptionToUser;
  }

  public RelatedUser getRelatedUser() {
    return relatedUser;
  }

  public List<Subscription> getSubscriptions() {
    return subscriptions;
  }

  public List<Subscription> getSubscriptionToUser() {
    return subscriptionToUser;
  }
}
