/*
 * Forwards HTTP calls from React Native to the v2 API. doRequest maps the method name to a Volley
 * constant, converts the ReadableMap body to a Map, and queues a ReactRequest whose reply comes
 * back as a raw string, neither parsed nor stored.
 */
package com.garvonix.network.impl;

import android.net.Uri;

import com.android.volley.Request;
import com.facebook.react.bridge.ReadableMap;
import com.garvonix.network.API;
import com.garvonix.network.api.ReactNativeOperations;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.network.requests.RemindRequest.OnResponseFailListener;
import com.garvonix.network.requests.RemindRequest.OnResponseReadyListener;
import com.garvonix.network.requests.RemindRequest.OnResponseSuccessListener;
import com.garvonix.react.bridge.Util;
import com.garvonix.utils.Crash;

import java.io.IOException;
import java.util.Map;

public class ReactNativeOperationsImpl extends RemindOperations implements ReactNativeOperations {
    public ReactNativeOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void doRequest(
            String path,
            String method,
            ReadableMap data,
            OnResponseSuccessListener<String> onResponseSuccessListener,
            OnResponseFailListener onResponseFailListener) {

        // path is appended without encoding, so it may span several segments and must already be
        // percent-encoded. For example, "groups/12" yields base/v2/groups/12.
        final Uri theUri = getBaseUri().buildUpon()
                .appendEncodedPath("v2/")
                .appendEncodedPath(path)
                .build();

        final int resolvedMethod;

        // Only these five uppercase names match; "get" falls to default, and a null method throws
        // NullPointerException.
        switch (method) {
            case "GET":
                resolvedMethod = Request.Method.GET;
                break;
            case "POST":
                resolvedMethod = Request.Method.POST;
                break;
            case "PUT":
                resolvedMethod = Request.Method.PUT;
                break;
            case "PATCH":
                resolvedMethod = Request.Method.PATCH;
                break;
            case "DELETE":
                resolvedMethod = Request.Method.DELETE;
                // A non-empty DELETE body is reported, but no return follows, so if assertError
                // returns, the request still goes out.
                if (data != null && data.keySetIterator().hasNextKey()) {
                    Crash.assertError("DELETE requests don't support sending a body in okhttp");
                }
                break;
            default:
                // Returns without queueing, so neither listener is ever called.
                Crash.assertError("Tried to use illegal method type: '%s'", method);
                return;
        }

        final Map requestBody = data != null ? Util.arrayMapFrom(data) : null;

        final ReactRequest request = new ReactRequest(
                resolvedMethod,
                theUri,
                requestBody,
                String.class,
                null,
                onResponseSuccessListener,
                onResponseFailListener);

        addToRequestQueue(request);
    }


    /**
     * The body bytes become a String in the platform default charset, and responseType is not
     * used.
     */
    static class ReactRequest extends RemindRequest<String> {
        public ReactRequest(int method, Uri uri, Object requestBody, Class<String> responseType, OnResponseReadyListener<String> onResponseReadyListener, OnResponseSuccessListener<String> successListener, OnResponseFailListener errorListener) {
            super(method, uri, requestBody, responseType, onResponseReadyListener, successListener, errorListener);
        }

        @Override
        protected String parseResponse(byte[] data, Class<String> type) throws IOException {
            return new String(data);
        }
    }
}
