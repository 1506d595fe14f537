package com.garvonix.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that can use a font from assets (app:typeface), like {@link EnhancedTextView}.
 */
public class EnhancedButton extends AppCompatButton {

    /**
     * A button created in code has no attributes, so applyTypeface returns early and no asset font
     * is set.
     */
    public EnhancedButton(Context context) {
        this(context, null);
    }

    public EnhancedButton(Context context, @Nullable AttributeSet attrs) {
        // buttonStyle keeps the theme's button look, and applyTypeface also reads app:typeface
        // from that default style.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public EnhancedButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, so the asset font replaces whatever typeface the superclass
        // constructor set.
        EnhancedTextView.applyTypeface(this, attrs, defStyleAttr);
    }
}
