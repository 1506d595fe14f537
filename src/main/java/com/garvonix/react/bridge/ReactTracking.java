/*
 * A native module named "Tracking" through which JS sends view and tap analytics events. Each
 * method converts the JS property map with Util.arrayMapFrom, which keeps nulls and turns numbers
 * into doubles, then passes the names and properties to RemindEventHelper.
 */
package com.garvonix.react.bridge;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.garvonix.tracking.RemindEventHelper;

public class ReactTracking extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "Tracking";

    public ReactTracking(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void sendViewEvent(@NonNull String name, @NonNull ReadableMap propertiesMap) {
        ArrayMap<String, Object> properties = Util.arrayMapFrom(propertiesMap);
        RemindEventHelper.sendViewEvent(name, properties);
    }

    /**
     * The screen name and the UI element name go in as separate arguments, alongside properties
     * converted the same way as for view events.
     */
    @ReactMethod
    public void sendTapEvent(@NonNull String screenName, @NonNull String uiElementName, @NonNull ReadableMap propertiesMap) {
        ArrayMap<String, Object> properties = Util.arrayMapFrom(propertiesMap);
        RemindEventHelper.sendTapEvent(screenName, uiElementName, properties);
    }
}
