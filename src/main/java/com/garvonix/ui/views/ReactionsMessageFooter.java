package com.garvonix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The row under a chat message that holds its reactions, laid out side by side.
 */
public class ReactionsMessageFooter extends LinearLayout {

    public ReactionsMessageFooter(Context context) {
        this(context, null);
    }

    public ReactionsMessageFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReactionsMessageFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
