package com.garvonix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared handler on the main thread.
 */
public final class HandlerUtils {

    private static Handler mainThreadHandler;

    private HandlerUtils() {
    }

    public static synchronized Handler mainThreadHandler() {
        if (mainThreadHandler == null) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mainThreadHandler;
    }

    /**
     * The same main-thread handler as {@link #mainThreadHandler()}.
     */
    public static Handler get() {
        return mainThreadHandler();
    }
}
