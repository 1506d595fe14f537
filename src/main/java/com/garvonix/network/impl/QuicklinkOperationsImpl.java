/*
 * Posts quicklink requests under v2/quicklinks through the inherited send and parses each reply
 * into a QuicklinkResponse. One overload posts a token to the root path. The other posts arbitrary
 * data to a named action segment.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.network.api.QuicklinkOperations;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.QuicklinkResponse;

import java.util.Collections;
import java.util.Map;

/**
 * Quicklink calls under v2/quicklinks.
 */
public class QuicklinkOperationsImpl extends RemindOperations implements QuicklinkOperations {

    public QuicklinkOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void postToken(String token,
                          RemindRequest.OnResponseSuccessListener<QuicklinkResponse> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        // The token goes in a one-entry body keyed token.
        send(Request.Method.POST, path("v2/quicklinks").build(), Collections.singletonMap("token", token),
                QuicklinkResponse.class, successListener, failListener);
    }

    @Override
    public void postToken(String action,
                          Map<String, Object> data,
                          RemindRequest.OnResponseSuccessListener<QuicklinkResponse> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        // A null data map is replaced with an empty one, so an empty JSON object is sent. Passing
        // null to send instead would send no body at all.
        send(Request.Method.POST, path("v2/quicklinks").appendPath(action).build(),
                data != null ? data : Collections.emptyMap(), QuicklinkResponse.class,
                successListener, failListener);
    }
}
