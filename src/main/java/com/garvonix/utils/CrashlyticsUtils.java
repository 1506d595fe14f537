/*
 * Static helpers that send each message or throwable both to the app's own log and to Crashlytics.
 */
package com.garvonix.utils;

import com.crashlytics.android.Crashlytics;
import com.garvonix.TeacherApp;

public class CrashlyticsUtils {
    private static final String TAG = "CrashlyticsUtils";

    public static void logException(Throwable throwable) {
        // Writes locally first, with a fixed note naming the Crashlytics hand-off.
        TeacherApp.log(throwable, "Logging to crashlytics");
        Crashlytics.logException(throwable);
    }

    public static void log(String msg) {
        TeacherApp.log(msg);
        Crashlytics.log(msg);
    }
}
