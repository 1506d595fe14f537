/*
 * A native module named "Network" that lets JS make API calls through the app's network layer.
 * apiRequest hands the action, method and body to the bridge request object from API and settles
 * the JS promise from its callbacks.
 */
package com.garvonix.react.bridge;

import android.os.Bundle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;

public class ReactNetwork extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "Network";

    public ReactNetwork(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void apiRequest(String action, String method, ReadableMap body, final Promise promise) {
        // On success only the response string reaches JS; the status code and additionalData are
        // not passed on. On failure the promise is rejected with the RemindRequestException
        // itself.
        API.reactNetworkBridge().doRequest(
                action,
                method,
                body,
                new RemindRequest.OnResponseSuccessListener<String>() {
                    @Override
                    public void onResponseSuccess(int status, String response, Bundle additionalData) {
                        promise.resolve(response);
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException exception) {
                        promise.reject(exception);
                    }
                }
        );
    }
}
