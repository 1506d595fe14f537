package com.garvonix.shared.network.graphql;

import androidx.annotation.Nullable;

import com.apollographql.apollo.api.Input;
import com.garvonix.network.OnResponseListeners;
import com.garvonix.network.graphql.LinkPreviewQuery;
import com.garvonix.network.graphql.NavigationSectionQuery;
import com.garvonix.network.graphql.PaidUpsellAccessQuery;
import com.garvonix.network.graphql.ReactionSummaryQuery;
import com.garvonix.network.graphql.RequestAcessForPaidUpsellMutation;
import com.garvonix.network.graphql.mutation.RemovePendingDeviceMutation;

import java.util.List;

/**
 * The GraphQL calls that answer with the operation's data as it came: each one is sent at once,
 * its success and failure arrive on the main thread.
 */
public class GraphQLWrapper {

  private static volatile GraphQLWrapper instance;

  public static GraphQLWrapper getInstance() {
    if (instance == null) {
      synchronized (GraphQLWrapper.class) {
        if (instance == null) {
          instance = new GraphQLWrapper();
        }
      }
    }
    return instance;
  }

  private GraphQLWrapper() {
  }

  /** The title, description and image the server found at a link. */
  public void getLinkPreview(
      @Nullable OnResponseListeners.OnResponseSuccessListener<LinkPreviewQuery.Data> successListener,
      @Nullable OnResponseListeners.OnResponseFailListener failListener,
      String url) {
    new RestQLRequest<LinkPreviewQuery.Data, LinkPreviewQuery.Data>(
        new LinkPreviewQuery(url), successListener, null, failListener, data -> data);
  }

  /** The reactions the server offers: name, emoji, and whether one may add it now. */
  public void getReactionSummary(
      @Nullable OnResponseListeners.OnResponseSuccessListener<ReactionSummaryQuery.Data> successListener,
      @Nullable OnResponseListeners.OnResponseFailListener failListener) {
    new RestQLRequest<ReactionSummaryQuery.Data, ReactionSummaryQuery.Data>(
        new ReactionSummaryQuery(), successListener, null, failListener, data -> data);
  }

  /** The sections of the side navigation (classes, organizations, actions) of the signed-in user. */
  public void getNavigationSections(
      @Nullable OnResponseListeners.OnResponseSuccessListener<NavigationSectionQuery.Data> successListener,
      @Nullable OnResponseListeners.OnResponseFailListener failListener) {
    new RestQLRequest<NavigationSectionQuery.Data, NavigationSectionQuery.Data>(
        new NavigationSectionQuery(), successListener, null, failListener, data -> data);
  }

  /**
   * Asks for paid access for an organization, in the given context (e.g. "unpaid_organization"),
   * saying whether the user's name may be used and which admins to refer.
   */
  public void requestPaidAccess(
      String organizationUuid,
      String context,
      boolean useName,
      List<String> adminReferrals,
      @Nullable OnResponseListeners.OnResponseSuccessListener<RequestAcessForPaidUpsellMutation.Data> successListener,
      @Nullable OnResponseListeners.OnResponseFailListener failListener) {
    new RestQLRequest<RequestAcessForPaidUpsellMutation.Data, RequestAcessForPaidUpsellMutation.Data>(
        new RequestAcessForPaidUpsellMutation(organizationUuid, context, useName, Input.optional(adminReferrals)),
        successListener, null, failListener, data -> data);
  }

  /** For each organization of the signed-in user: whether it may use the user's name and whether paid access was asked for. */
  public void getPaidAccessUserAffiliations(
      @Nullable OnResponseListeners.OnResponseSuccessListener<PaidUpsellAccessQuery.Data> successListener,
      @Nullable OnResponseListeners.OnResponseFailListener failListener) {
    new RestQLRequest<PaidUpsellAccessQuery.Data, PaidUpsellAccessQuery.Data>(
        new PaidUpsellAccessQuery(), successListener, null, failListener, data -> data);
  }

  /** Removes a phone number the user added but has not confirmed (a pending device), by its id. */
  public void removePendingDevice(
      @Nullable OnResponseListeners.OnResponseSuccessListener<RemovePendingDeviceMutation.Data> successListener,
      @Nullable OnResponseListeners.OnResponseFailListener failListener,
      int id) {
    new RestQLRequest<RemovePendingDeviceMutation.Data, RemovePendingDeviceMutation.Data>(
        new RemovePendingDeviceMutation(id), successListener, null, failListener, data -> data);
  }
}
