package com.garvonix.utils;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.garvonix.TeacherApp;

import java.util.Locale;

/**
 * Static access to the application's resources, for code that has no Context at hand.
 */
public class ResUtil {

    public static final Typeface REGULAR_TYPEFACE = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface SEMIBOLD_TYPEFACE = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static final Typeface BOLD_TYPEFACE = Typeface.create("sans-serif", Typeface.BOLD);

    public static Resources getResources() {
        return TeacherApp.getAppContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(TeacherApp.getAppContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(TeacherApp.getAppContext(), resId);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * The entry name of a resource id (for a layout id, the layout's file name), or the id itself
     * when no resource has it.
     */
    public static String getNameFromId(int resId) {
        try {
            return getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(resId);
        }
    }

    /**
     * The locale the resources are shown in, e.g. "en_US".
     */
    public static String getLocale() {
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        return (locale != null ? locale : Locale.getDefault()).toString();
    }
}
