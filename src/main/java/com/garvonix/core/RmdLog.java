package com.garvonix.core;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.IllegalFormatException;

/**
 * The app's log. Messages are format strings with optional arguments; the int-first overloads
 * take a verbosity level (1 = most important), which is added in front of the message.
 */
public final class RmdLog {

    private static final String TAG = "Rmd";

    private RmdLog() {
    }

    public static void debug(@Nullable String message, Object... formatArgs) {
        Log.d(TAG, format(message, formatArgs));
    }

    public static void debug(int level, @Nullable String message, Object... formatArgs) {
        Log.d(TAG, format(level, message, formatArgs));
    }

    public static void info(@Nullable String message, Object... formatArgs) {
        Log.i(TAG, format(message, formatArgs));
    }

    public static void info(int level, @Nullable String message, Object... formatArgs) {
        Log.i(TAG, format(level, message, formatArgs));
    }

    public static void warn(@Nullable String message, Object... formatArgs) {
        Log.w(TAG, format(message, formatArgs));
    }

    public static void warn(int level, @Nullable String message, Object... formatArgs) {
        Log.w(TAG, format(level, message, formatArgs));
    }

    public static void error(@Nullable String message, Object... formatArgs) {
        Log.e(TAG, format(message, formatArgs));
    }

    public static void error(int level, @Nullable String message, Object... formatArgs) {
        Log.e(TAG, format(level, message, formatArgs));
    }

    public static void logException(@Nullable Throwable throwable) {
        Log.e(TAG, throwable == null ? "null exception" : String.valueOf(throwable.getMessage()), throwable);
    }

    private static String format(int level, @Nullable String message, Object... formatArgs) {
        return "[" + level + "] " + format(message, formatArgs);
    }

    /**
     * Without arguments the message is taken as it is, so a stray '%' in it does no harm; a
     * message that does not match its arguments is logged unformatted.
     */
    private static String format(@Nullable String message, Object... formatArgs) {
        if (message == null) {
            return "null";
        }
        if (formatArgs == null || formatArgs.length == 0) {
            return message;
        }
        try {
            return String.format(message, formatArgs);
        } catch (IllegalFormatException e) {
            return message;
        }
    }
}
