/*
 * Sends a request given by path, method and a bridge map, and hands the reply body to the
 * listeners as a string.
 */
package com.garvonix.network.api;

import com.facebook.react.bridge.ReadableMap;
import com.garvonix.network.requests.RemindRequest;

public interface ReactNativeOperations {
    void doRequest(String path, String method, ReadableMap data, RemindRequest.OnResponseSuccessListener<String> successListener, RemindRequest.OnResponseFailListener failListener);
}
