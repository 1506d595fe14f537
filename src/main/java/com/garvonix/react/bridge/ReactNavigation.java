/*
 * A native module named "Navigation" that lets JS close the activity hosting it and hand results
 * back to the activity that started it.
 */
package com.garvonix.react.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.garvonix.react.ReactNativeActivity;

@SuppressWarnings("unused")
public class ReactNavigation extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "Navigation";

    public ReactNavigation(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void onRequestHide(int tag, @NonNull ReadableMap results) {
        // If no activity is current, the call does nothing.
        Activity activity = getCurrentActivity();

        if (activity != null) {
            Intent intent = new Intent();

            Bundle bundle = Util.bundleFrom(results);
            // RESULT_OK is set only when the converted map has entries. An empty map finishes
            // without setResult, so the starter gets the default canceled result. Null values are
            // left out by Util.bundleFrom, so a map of only nulls counts as empty.
            if (!bundle.isEmpty()) {
                intent.putExtra(ReactNativeActivity.RESULT_BUNDLE, bundle);
                activity.setResult(Activity.RESULT_OK, intent);
            }

            activity.finish();
        }
    }
}
