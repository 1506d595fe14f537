package com.garvonix.network.api;

import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.QuicklinkResponse;

import java.util.Map;

/**
 * One-tap links from emails and texts: the link's token is redeemed with the server.
 */
public interface QuicklinkOperations {

    void postToken(String token,
                   RemindRequest.OnResponseSuccessListener<QuicklinkResponse> successListener,
                   RemindRequest.OnResponseFailListener failListener);

    /**
     * Runs a quicklink action with its data (e.g. a confirmation token).
     */
    void postToken(String action,
                   Map<String, Object> data,
                   RemindRequest.OnResponseSuccessListener<QuicklinkResponse> successListener,
                   RemindRequest.OnResponseFailListener failListener);
}
