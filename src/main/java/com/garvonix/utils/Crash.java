/*
 * Runtime assertion helpers that check a condition and, on failure, build a formatted
 * AssertionError and hand it to onAssertionFailed. The static flag set by init decides the outcome
 * of every failed check: when true the error is thrown, otherwise it is passed to
 * RmdLog.logException and execution continues. Each short overload delegates with a null message,
 * so the full overload substitutes a default pattern and arguments that describe the failed value.
 * The two thread checks return at once unless the flag is true. log and logException forward
 * directly without consulting the flag.
 */
package com.garvonix.utils;

import android.annotation.SuppressLint;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public class Crash {

    /**
     * Read by every failure path and by both thread checks; it is false until init runs, so
     * failures before that are logged rather than thrown.
     */
    private static boolean shouldCrash;

    /**
     * Overwrites the global mode for all later checks on every thread.
     */
    public static void init(boolean shouldCrash) {
        Crash.shouldCrash = shouldCrash;
    }

    /**
     * Always fails; errorMessage is a String.format pattern, so a literal percent sign has to be
     * written as %%.
     */
    public static void assertError(@NonNull String errorMessage, Object... formatArgs) {
        onAssertionFailed(errorMessage, formatArgs);
    }

    public static void assertTrue(boolean condition) {
        assertTrue(condition, null);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and in that case any formatArgs passed are
     * discarded; the default pattern yields "assertTrue(false)", since condition is always false
     * on this path.
     */
    public static void assertTrue(boolean condition, @Nullable String errorMessage, Object... formatArgs) {
        if(!condition) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "assertTrue(%s)";
                formatArgs = new Object[] {condition};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    public static void assertFalse(boolean condition) {
        assertFalse(condition, null);
    }

    /**
     * On failure with no message the default pattern yields "assertFalse(true)".
     */
    public static void assertFalse(boolean condition, @Nullable String errorMessage, Object... formatArgs) {
        if(condition) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "assertFalse(%s)";
                formatArgs = new Object[] {condition};
            }
            onAssertionFailed(errorMessage == null ? "The object is not false" : errorMessage, formatArgs);
        }
    }

    public static void assertNotNull(Object object) {
        assertNotNull(object, null);
    }

    /**
     * The default message is a fixed text with an empty argument array.
     */
    public static void assertNotNull(Object object, @Nullable String errorMessage, Object... formatArgs) {
        if(object == null) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "null == null";
                formatArgs = new Object[] {};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    public static void assertNull(final Object object) {
        assertNull(object, null);
    }

    /**
     * The default pattern embeds the object's toString, e.g. an object printing as "x" gives "null
     * != x".
     */
    public static void assertNull(final Object object, @Nullable String errorMessage, Object... formatArgs) {
        if(object != null) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "null != %s";
                formatArgs = new Object[] {object};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    /**
     * Unlike the other checks these are instance methods, so a Crash instance is needed to call
     * them; null counts as failure, e.g. 0 gives "0 > 0" and null gives "null > 0".
     */
    public void assertPositive(Long num) {
        assertPositive(num, null);
    }

    public void assertPositive(Long num, @Nullable String errorMessage, Object... formatArgs) {
        if(num == null || num <= 0) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "%s > 0";
                formatArgs = new Object[] {num};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    public void assertPositive(Integer num) {
        assertPositive(num, null);
    }

    /**
     * Same rule for Integer; an int argument boxes to this overload, while a long boxes to the
     * Long one.
     */
    public void assertPositive(Integer num, @Nullable String errorMessage, Object... formatArgs) {
        if(num == null || num <= 0) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "%s > 0";
                formatArgs = new Object[] {num};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    public static void assertNotZero(final int value) {
        assertNotZero(value, null);
    }

    /**
     * The lint suppression covers Android's warning about locale-dependent formatting; the default
     * message for a zero value is "[0 != 0]".
     */
    @SuppressLint("DefaultLocale")
    public static void assertNotZero(final int value, @Nullable String errorMessage, Object... formatArgs) {
        if(value == 0) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "[0 != %s]";
                formatArgs = new Object[] {value};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    public static void assertNotZero(final long value) {
        assertNotZero(value, null);
    }

    @SuppressLint("DefaultLocale")
    public static void assertNotZero(final long value, @Nullable String errorMessage, Object... formatArgs) {
        if(value == 0L) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "[0 != %s]";
                formatArgs = new Object[] {value};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    public static void assertNotEmpty(@Nullable CharSequence charSequence) {
        assertNotEmpty(charSequence, null);
    }

    /**
     * Whitespace-only text is not empty for TextUtils.isEmpty, so " " passes.
     */
    public static void assertNotEmpty(@Nullable CharSequence charSequence, @Nullable String errorMessage, Object... formatArgs) {
        if(TextUtils.isEmpty(charSequence)) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "TextUtils.isEmpty() = true";
                formatArgs = new Object[] {};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    /**
     * Null and empty lists both fail; the default message prints the list, so null shows "list is
     * empty: null" and an empty list "list is empty: []".
     */
    public static void assertNotEmpty(@Nullable List<?> list, String errorMessage, Object... formatArgs) {
        if(list == null || list.isEmpty()) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "list is empty: %s";
                formatArgs = new Object[] {list};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    public static <T> void assertEquals(@Nullable T firstObject, @Nullable T secondObject) {
        assertEquals(firstObject, secondObject, null);
    }

    /**
     * Passes when both are null or when firstObject.equals(secondObject). Trace: ("a", null) gives
     * true && (false || !false), so it fails; (null, "b") fails on the null first argument.
     */
    public static <T> void assertEquals(@Nullable T firstObject, @Nullable T secondObject, @Nullable String errorMessage, Object... formatArgs) {
        if((firstObject != null || secondObject != null) && (firstObject == null || !firstObject.equals(secondObject))) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "AssertionError: %s != %s";
                formatArgs = new Object[] {firstObject, secondObject};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    public static <T> void assertNotEquals(@Nullable T firstObject, @Nullable T secondObject) {
        assertNotEquals(firstObject, secondObject, null);
    }

    /**
     * Fails when both are null or when firstObject.equals(secondObject); with exactly one null the
     * first group is false, so ("a", null) and (null, "b") both pass.
     */
    public static <T> void assertNotEquals(@Nullable T firstObject, @Nullable T secondObject, @Nullable String errorMessage, Object... formatArgs) {
        if((firstObject != null && secondObject != null || secondObject == firstObject) && (firstObject == null || firstObject.equals(secondObject))) {
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage  = "AssertionError: %s == %s";
                formatArgs = new Object[] {firstObject, secondObject};
            }
            onAssertionFailed(errorMessage, formatArgs);
        }
    }

    /**
     * Reports the frame at index 4 of the current thread's stack as the offending caller; when the
     * stack has four or fewer frames nothing is reported, even on the main thread.
     */
    public static void assertBackgroundThread() {
        if(!shouldCrash) return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            StackTraceElement[] stackTraceElements = Thread.getAllStackTraces().get(Thread.currentThread());
            if (stackTraceElements.length > 4) {
                StackTraceElement parentMethod = stackTraceElements[4];
                onAssertionFailed("Running " + parentMethod.getClassName() + "#" + parentMethod.getMethodName() + " on main thread.");
            }
        }
    }

    public static void assertMainThread() {
        if(!shouldCrash) return;

        // A thread with no Looper gets null from myLooper, which never equals the main looper, so
        // such threads fail this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] stackTraceElements = Thread.getAllStackTraces().get(Thread.currentThread());
            if (stackTraceElements.length > 4) {
                StackTraceElement parentMethod = stackTraceElements[4];
                onAssertionFailed("Running " + parentMethod.getClassName() + "#" + parentMethod.getMethodName() + " on background thread.");
            }
        }
    }

    /**
     * The error is created here, so its trace begins with this method and the assert that called
     * it; dropping those two frames puts the caller's code on top. A short overload adds one more
     * delegating frame, which stays at the top.
     */
    private static void onAssertionFailed(String errorMessage, Object... formatArgs) {
        AssertionError assertionError;
        try {
            // String.format throws if pattern and arguments disagree, e.g. "%d" with a String, or
            // if the pattern is null; the catch logs that exception and builds the error from its
            // message instead.
            assertionError = new AssertionError(String.format(errorMessage, formatArgs));
            // Drop the assertion helper frames from the reported stack trace
            StackTraceElement[] stackTrace = assertionError.getStackTrace();
            if(stackTrace.length >= 2) {
                StackTraceElement[] stackTraceReplacement = new StackTraceElement[stackTrace.length - 2];
                System.arraycopy(stackTrace, 2, stackTraceReplacement, 0, stackTraceReplacement.length);
                assertionError.setStackTrace(stackTraceReplacement);
            }
        } catch (Exception ignore) {
            RmdLog.logException(ignore);
            assertionError = new AssertionError(ignore.getMessage());
        }
        // Throwing after the try block keeps the catch from intercepting the assertion itself.
        if(shouldCrash) throw assertionError;
        else RmdLog.logException(assertionError);
    }

    /**
     * Records a message for the crash reports (CrashlyticsUtils).
     */
    public static void log(String message) {
        CrashlyticsUtils.log(message);
    }

    /**
     * Records a caught throwable as a non-fatal crash report (CrashlyticsUtils).
     */
    public static void logException(Throwable throwable) {
        CrashlyticsUtils.logException(throwable);
    }
}
