/*
 * Turns off both touch paths of the scroll view, so finger drags never scroll it. Scrolling still
 * works when code calls the scroll methods.
 */
package com.garvonix.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * A horizontal scroll view that the user can't scroll; only code moves it.
 */
public class TouchDisabledHorizontalScrollView extends HorizontalScrollView {

    public TouchDisabledHorizontalScrollView(Context context) {
        super(context);
    }

    public TouchDisabledHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDisabledHorizontalScrollView(Context context, @Nullable AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Never intercepting leaves every touch to the children, so they still get taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returning false means the view never takes a touch, so it never scrolls with a drag.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
