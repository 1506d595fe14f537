/*
 * Hosts one React Native screen in a plain activity. Callers build the launch intent through
 * startScreen or getIntent, which store the JS app name, a background color resource and optional
 * props as extras. onCreate reads these back, mounts that app in a ReactRootView on the app-wide
 * ReactInstanceManager and slides it in. Lifecycle callbacks, the back press and the menu key are
 * then forwarded to that shared manager behind null checks, and onDestroy also unmounts the root
 * view.
 */
package com.garvonix.react;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

public class ReactNativeActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    private static final int OVERLAY_PERMISSION_REQUEST_CODE = 2;
    /**
     * Extra key under which ReactNavigation puts the Bundle returned to the starting activity.
     */
    public static final String RESULT_BUNDLE = "result_bundle";

    private static final String ARG_BACKGROUND_COLOR = "arg_background_color";
    private static final String ARG_APP_NAME = "arg_app_name";
    private static final String ARG_PROPS_BUNDLE = "arg_props_bundle";

    /**
     * The shorter overloads fill in what is left out: props default to null and the background to
     * R.color.white.
     */
    public static void startScreen(@NonNull Activity from, @NonNull String appName, @ColorRes int initialBackground) {
        startScreen(from, appName, null, initialBackground);
    }

    public static void startScreen(@NonNull Activity from, @NonNull String appName) {
        startScreen(from, appName, null, R.color.white);
    }

    public static void startScreen(@NonNull Activity from, @NonNull String appName, @Nullable Bundle props) {
        startScreen(from, appName, props, R.color.white);
    }

    public static void startScreen(@NonNull Activity from, @NonNull String appName, @Nullable Bundle props, @ColorRes int initialBackground) {
        Intent intent = getIntent(appName, props, initialBackground);

        from.startActivity(intent);
        // Passing 0 for both animations turns off the window transition, so onCreate's own fade
        // and slide is the only animation.
        from.overridePendingTransition(0, 0);
    }

    @NonNull
    public static Intent getIntent(@NonNull String appName, @Nullable Bundle props, @ColorRes int initialBackground) {
        // Uses the application context, so an intent can be built without an activity at hand.
        Context ctx = TeacherApp.getAppContext();

        Intent intent = new Intent(ctx, ReactNativeActivity.class);

        // Crash checks the app name before it is stored. onCreate passes it unchanged to
        // startReactApplication.
        Crash.assertNotEmpty(appName);
        intent.putExtra(ARG_APP_NAME, appName);
        intent.putExtra(ARG_BACKGROUND_COLOR, initialBackground);

        // Without props no extra is stored, and onCreate then starts the app with null props.
        if (props != null) {
            intent.putExtra(ARG_PROPS_BUNDLE, props);
        }

        return intent;
    }

    private ReactInstanceManager instanceManager;
    private ReactRootView reactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        askForOverlayPermission();

        Bundle extras = getIntent().getExtras();
        reactRootView = new ReactRootView(this);

        // The color extra holds a resource id, which ResUtil resolves to a color value. getIntent
        // always sets this extra, so only intents built some other way skip this step.
        if (extras != null && extras.containsKey(ARG_BACKGROUND_COLOR)) {
            reactRootView.setBackgroundColor(ResUtil.getColor(extras.getInt(ARG_BACKGROUND_COLOR)));
        }

        // The manager is shared app-wide, so this activity only forwards host events to it and
        // never creates it.
        this.instanceManager = TeacherApp.getReactNativeInstanceManager();

        if (extras != null) {
            Bundle props = null;

            if (extras.containsKey(ARG_PROPS_BUNDLE)) {
                props = extras.getBundle(ARG_PROPS_BUNDLE);
            }

            // Mounts the JS app registered under the name from the extras, with the optional props
            // as its initial properties.
            reactRootView.startReactApplication(instanceManager, extras.getString(ARG_APP_NAME), props);
        } else {
            // Without extras there is no app name to mount. finish() does not end this method, so
            // the empty root view is still animated and set as content.
            Crash.assertError("No extras passed to ReactNativeActivity :(");
            finish();
        }

        // Fade and slide the root view in from below
        reactRootView.measure(0, 0);
        // The view starts transparent and 100 px below its place. The animation then moves y to 0
        // and alpha to 1 over 200 ms.
        reactRootView.setAlpha(0);
        reactRootView.setY(100);
        reactRootView.animate()
                .y(0)
                .alpha(1)
                .setDuration(200);

        setContentView(reactRootView);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void askForOverlayPermission() {
    }

    /**
     * React Native calls this when JS does not handle a back press. It calls super directly,
     * because this class's onBackPressed would hand the press back to React.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null checks cover the case where the shared manager was not available in onCreate.
        if (instanceManager != null) {
            instanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (instanceManager != null) {
            // The second argument registers this activity as the back-button handler, so unhandled
            // presses reach invokeDefaultOnBackPressed.
            instanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (instanceManager != null) {
            instanceManager.onHostDestroy(this);
            // Unmounts the JS app from the root view after the manager is told the host is gone.
            reactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onBackPressed() {
        if (instanceManager != null) {
            // JS gets the first chance at back. If it does not handle the press, React calls
            // invokeDefaultOnBackPressed.
            instanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;

        // The hardware menu key opens the React Native developer menu and consumes the event.
        // Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && instanceManager != null) {
            instanceManager.showDevOptionsDialog();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }

        return handled;
    }
}
