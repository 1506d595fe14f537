package com.garvonix.resources;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * The app's strings, plurals and colours for code that has no Context at hand. The application
 * hands over its context with {@link #init(Context)} when it starts.
 */
public class ResourcesWrapper implements ResourcesModule {

    private static ResourcesWrapper instance;

    private final Context context;

    private ResourcesWrapper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void init(Context context) {
        instance = new ResourcesWrapper(context);
    }

    public static synchronized ResourcesWrapper get() {
        if (instance == null) {
            throw new IllegalStateException("ResourcesWrapper.init(Context) was not called");
        }
        return instance;
    }

    public String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public String getQuantityString(@PluralsRes int resId, int quantity, Object... formatArgs) {
        return context.getResources().getQuantityString(resId, quantity, formatArgs);
    }

    public int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * The first locale of the app's current configuration, as its name (e.g. "en_US").
     */
    public String getLocale() {
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }
}
