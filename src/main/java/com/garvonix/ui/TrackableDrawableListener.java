package com.garvonix.ui;

import com.garvonix.android.views.EnhancedTextView;

/**
 * Drawable click listener that sends a tap event for its screen, then hands the click to the
 * screen itself.
 *
 * @param <T> type of the screen the listener was made for.
 */
public class TrackableDrawableListener<T> implements EnhancedTextView.OnDrawableClick {

    private final EnhancedTextView.OnDrawableClick listener;
    /**
     * A {@link Trackable} or a {@link com.garvonix.eventtracking.Trackable}.
     */
    private final Object trackable;
    private final String elementName;
    private String uiContext;

    /**
     * @param source a screen that is both the {@link EnhancedTextView.OnDrawableClick} and the
     *               trackable
     */
    public TrackableDrawableListener(T source, String elementName) {
        this.listener = (EnhancedTextView.OnDrawableClick) source;
        this.trackable = source;
        this.elementName = elementName;
    }

    public TrackableDrawableListener<T> addUiContext(String uiContext) {
        this.uiContext = uiContext;
        return this;
    }

    @Override
    public void onRightDrawableClick(EnhancedTextView textView) {
        TrackableClickListener.sendTap(trackable, elementName, uiContext, null);
        listener.onRightDrawableClick(textView);
    }

    @Override
    public void onLeftDrawableClick(EnhancedTextView textView) {
        TrackableClickListener.sendTap(trackable, elementName, uiContext, null);
        listener.onLeftDrawableClick(textView);
    }
}
