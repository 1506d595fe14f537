package com.garvonix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

/**
 * A date picker that can sit inside a scrolling view: while it is touched, the scrolling parents
 * leave the gesture to its spinners.
 */
public class ScrollHostableDatePicker extends DatePicker {

    public ScrollHostableDatePicker(Context context) {
        super(context);
    }

    public ScrollHostableDatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHostableDatePicker(Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
