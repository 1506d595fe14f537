package com.garvonix.ui;

import java.util.Map;

/**
 * An {@link android.app.Activity}, {@link android.app.Fragment}, or
 * {@link androidx.fragment.app.Fragment} whose screen views are tracked in analytics.
 *
 * @see android.app.Activity
 * @see android.app.Fragment
 * @see androidx.fragment.app.Fragment
 */
public interface Trackable extends com.garvonix.eventtracking.Trackable {

    /**
     * Generates an analytics screen name for the implementing object.
     *
     * @param buffer A {@link java.util.Map} which the object implementation can stuff optional
     *               parameters in for this screen view.
     *
     * @return The screen name for this screen view.
     */
    public String getScreenName(final Map<String, Object> buffer);

}
