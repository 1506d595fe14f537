package com.garvonix.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for text fields that sends a tap event when a touch on the field ends. It never
 * consumes the touch, so the field still takes focus and shows the keyboard.
 *
 * @param <T> type of the screen (or view) the listener was made for.
 */
public class TrackableFieldTapListener<T> implements View.OnTouchListener {

    /**
     * A {@link Trackable} or a {@link com.garvonix.eventtracking.Trackable}.
     */
    private final Object trackable;
    private final String elementName;
    private String uiContext;

    /**
     * @param trackable   screen the tap is reported for: a {@link Trackable} or a
     *                    {@link com.garvonix.eventtracking.Trackable}
     * @param elementName ui_element_name of the field
     */
    public TrackableFieldTapListener(Object trackable, String elementName) {
        this.trackable = trackable;
        this.elementName = elementName;
    }

    public TrackableFieldTapListener<T> addUiContext(String uiContext) {
        this.uiContext = uiContext;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            TrackableClickListener.sendTap(trackable, elementName, uiContext, null);
        }
        return false;
    }
}
