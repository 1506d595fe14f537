/*
 * Searches the people related to the user and pages through the results. query builds the first
 * url and queues a PagedRequest. getMore takes the next-page url from the bundle an earlier
 * response delivered and queues another PagedRequest on it. Both use addToRequestQueue directly
 * rather than send, so they go to the main queue.
 */
package com.garvonix.network.impl;

import android.net.Uri;

import com.garvonix.network.API;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.api.RelatedUsersOperations;
import com.garvonix.network.requests.PagedRequest;
import com.garvonix.shared.models.AllPeoplePerson;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * Everyone the user is connected to, searched under v2/related_users; pages follow the Link
 * header.
 */
public class RelatedUsersOperationsImpl extends RemindOperations implements RelatedUsersOperations {

    public RelatedUsersOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void query(String query,
                      boolean isEmail,
                      RemindRequest.OnResponseSuccessListener<AllPeoplePerson[]> response,
                      RemindRequest.OnResponseFailListener listener) {
        // isEmail picks the single parameter: email for an address lookup, or q for a free-text
        // search.
        Uri uri = path("v2/related_users")
                .appendQueryParameter(isEmail ? "email" : "q", query)
                .build();
        addToRequestQueue(new PagedRequest<>(uri, AllPeoplePerson[].class, response, listener));
    }

    @Override
    public void getMore(RmdBundle bundle,
                        RemindRequest.OnResponseSuccessListener<AllPeoplePerson[]> successListener,
                        RemindRequest.OnResponseFailListener listener) {
        // A null next url means the page that produced this bundle was the last.
        String next = PagedRequest.nextPageUrl(bundle);
        if (next == null) {
            if (successListener != null) {
                // With no next page, the listener still gets a success with code 200, an empty
                // array and an empty bundle, so callers can finish paging without a request. With
                // no listener, nothing happens.
                successListener.onResponseSuccess(200, new AllPeoplePerson[0], RmdBundle.EMPTY);
            }
            return;
        }
        // The next url is parsed and used as given, not rebuilt through path.
        addToRequestQueue(new PagedRequest<>(Uri.parse(next), AllPeoplePerson[].class, successListener, listener));
    }
}
