package com.garvonix.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;

/**
 * BasicNetwork that gives a GET one more try when the server answers 5xx. Volley's BasicNetwork
 * hands a 5xx straight to the caller unless the request asks for server-error retries; writes
 * (POST, PUT, PATCH, DELETE) are never sent twice.
 */
public class RetryingBasicNetwork extends BasicNetwork {

    static final int MAX_SERVER_ERROR_RETRIES = 1;

    public RetryingBasicNetwork(BaseHttpStack httpStack) {
        super(httpStack);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        int retries = 0;
        while (true) {
            try {
                return super.performRequest(request);
            } catch (ServerError error) {
                if (!shouldRetry(request, error, retries)) {
                    throw error;
                }
                retries++;
                request.addMarker("server-error-retry");
            }
        }
    }

    static boolean shouldRetry(Request<?> request, VolleyError error, int retriesSoFar) {
        if (request.getMethod() != Request.Method.GET || request.isCanceled()) {
            return false;
        }
        // A request that already retries server errors through its own policy is not doubled.
        if (request.shouldRetryServerErrors()) {
            return false;
        }
        NetworkResponse response = error.networkResponse;
        return response != null
                && response.statusCode >= 500 && response.statusCode < 600
                && retriesSoFar < MAX_SERVER_ERROR_RETRIES;
    }
}
