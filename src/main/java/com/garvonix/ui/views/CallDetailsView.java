package com.garvonix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The block at the top of the call notes screen that holds the details of the call, one under the
 * other.
 */
public class CallDetailsView extends LinearLayout {

    public CallDetailsView(Context context) {
        this(context, null);
    }

    public CallDetailsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
