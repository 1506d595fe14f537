/*
 * A native module named "Crash" that sends JS error reports and log lines into the app's Crash and
 * RmdLog utilities.
 */
package com.garvonix.react.bridge;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.garvonix.utils.Crash;
import com.garvonix.utils.RmdLog;

@SuppressWarnings("unused")
public class ReactCrash extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "Crash";

    public ReactCrash(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void recordError(@NonNull ReadableMap map) {
        // The JS error map is flattened into a Bundle by Util.bundleFrom and formatted into the
        // message. Null values in the map are reported on their own and left out.
        Crash.assertError("RN Error: %s", Util.bundleFrom(map));
    }

    @ReactMethod
    public void log(@NonNull String message) {
        RmdLog.info(message);
    }
}
