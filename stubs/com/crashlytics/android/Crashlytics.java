// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): crash reporting is not rebuilt,
// so breadcrumbs and caught exceptions go to logcat.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
