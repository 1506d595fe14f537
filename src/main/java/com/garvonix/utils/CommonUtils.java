package com.garvonix.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garvonix.model.Medium;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small helpers shared across the app.
 */
public final class CommonUtils {

    private static final String LIST_SEPARATOR = ",";

    private CommonUtils() {
    }

    /**
     * Milliseconds since boot, for measuring how long something took.
     */
    public static long getTimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The string resId with its placeholders filled by formatArgs.
     */
    public static CharSequence getText(int resId, Object... formatArgs) {
        return ResUtil.getString(resId, formatArgs);
    }

    /**
     * The value of a nullable Boolean, or the default when it is null.
     */
    public static boolean bFromB(@Nullable Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static <T> boolean isInArray(T[] array, T value) {
        if (array == null) {
            return false;
        }
        for (T item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The items' texts joined with commas; an empty text for a null or empty list.
     */
    public static String listAsString(@Nullable Collection<?> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(LIST_SEPARATOR, list);
    }

    /**
     * Splits comma-joined text back into its items, trimmed; empty parts are dropped.
     */
    public static List<String> stringAsStringList(@Nullable String text) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        for (String part : text.split(LIST_SEPARATOR)) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                result.add(trimmed);
            }
        }
        return result;
    }

    /**
     * Reads a comma-joined list of mediums, by constant name or wire value; unknown ones are
     * skipped.
     */
    public static List<Medium> stringAsMediumList(@Nullable String text) {
        List<Medium> result = new ArrayList<>();
        for (String part : stringAsStringList(text)) {
            for (Medium medium : Medium.values()) {
                if (part.equalsIgnoreCase(medium.name()) || part.equalsIgnoreCase(medium.value())) {
                    result.add(medium);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Whether the device has a network connection now.
     */
    public static boolean isOnline() {
        return DeviceUtils.isOnline();
    }

    /**
     * The constant of the enum with this name, or null for a null name or a name the enum lacks.
     * The result takes the type the caller expects (an experiment keeps it as a plain Enum).
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T safeEnumValueOf(Class<?> enumClass, @Nullable String name) {
        if (name == null) {
            return null;
        }
        Object[] constants = enumClass.getEnumConstants();
        if (constants != null) {
            for (Object constant : constants) {
                if (((Enum<?>) constant).name().equals(name)) {
                    return (T) constant;
                }
            }
        }
        return null;
    }

    /**
     * Adds the value to the list kept under the key, creating the list on first use. A value
     * already in the list is not added again. An index of -1 (or out of range) appends.
     */
    public static void safeAdd(LongSparseArray<ArrayList<Long>> map, long key, Long value, int index) {
        ArrayList<Long> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        if (list.contains(value)) {
            return;
        }
        if (index < 0 || index > list.size()) {
            list.add(value);
        } else {
            list.add(index, value);
        }
    }

    /**
     * Empties the list kept under the key, if there is one.
     */
    public static void safeClear(LongSparseArray<ArrayList<Long>> map, long key) {
        ArrayList<Long> list = map.get(key);
        if (list != null) {
            list.clear();
        }
    }

    /**
     * The last item of the array, or null for a null or empty array.
     */
    @Nullable
    public static <T> T lastElement(@Nullable T[] array) {
        return array == null || array.length == 0 ? null : array[array.length - 1];
    }

    public static long[] getLongArray(@Nullable Collection<Long> values) {
        if (values == null) {
            return new long[0];
        }
        long[] result = new long[values.size()];
        int i = 0;
        for (Long value : values) {
            result[i++] = value == null ? 0L : value;
        }
        return result;
    }

    /**
     * Shows the dialog under the tag unless a fragment with that tag is already shown. With
     * allowStateLoss the dialog is also shown after the activity saved its state.
     */
    public static void showDialogIfDoesNotExist(@Nullable FragmentActivity activity, DialogFragment dialog,
                                                String tag, boolean allowStateLoss) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(tag) != null) {
            return;
        }
        if (allowStateLoss) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else if (!manager.isStateSaved()) {
            dialog.show(manager, tag);
        }
    }
}
