/*
 * A native module that JS reaches under the name "Context" to read the current user's id as given
 * by UserUtils.
 */
package com.garvonix.react.bridge;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garvonix.utils.UserUtils;

@SuppressWarnings("unused")
public class ReactContext extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "Context";

    public ReactContext(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getUserId(Promise promise) {
        // The promise is always resolved, never rejected, with whatever string UserUtils returns.
        String userId = UserUtils.getUserIdAsString();
        promise.resolve(userId);
    }
}
