package com.garvonix.resources;

import androidx.annotation.StringRes;

/**
 * The app's strings for code that has no Context at hand; {@link ResourcesWrapper} is the one the
 * app uses.
 */
public interface ResourcesModule {
    String getString(@StringRes int resId);
}
