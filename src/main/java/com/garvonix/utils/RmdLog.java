package com.garvonix.utils;

import android.util.Log;

import java.util.Locale;

/**
 * The app's log. Messages are format strings with arguments; the int variants take a verbosity
 * level, which only goes into the message tag.
 */
public final class RmdLog {

    private static final String TAG = "RmdLog";

    private RmdLog() {
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void debug(int level, String format, Object... args) {
        Log.d(tag(level), format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void info(int level, String format, Object... args) {
        Log.i(tag(level), format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void warn(int level, String format, Object... args) {
        Log.w(tag(level), format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void error(int level, String format, Object... args) {
        Log.e(tag(level), format(format, args));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, throwable == null ? "null exception" : throwable.toString(), throwable);
    }

    private static String tag(int level) {
        return TAG + level;
    }

    /**
     * With no arguments the text is used as is, so a '%' in a plain message is kept. A format
     * that does not fit its arguments is logged raw with the arguments appended.
     */
    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
