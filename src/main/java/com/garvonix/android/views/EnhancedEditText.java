/*
 * A text field whose constructors all chain to the three-argument one, which applies the
 * app:typeface asset font through EnhancedTextView.applyTypeface once the superclass has set the
 * view up.
 */
package com.garvonix.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that can use a font from assets (app:typeface), like {@link EnhancedTextView}.
 */
public class EnhancedEditText extends AppCompatEditText {

    public EnhancedEditText(Context context) {
        this(context, null);
    }

    public EnhancedEditText(Context context, @Nullable AttributeSet attrs) {
        // editTextStyle keeps the theme's text field look, and applyTypeface reads app:typeface
        // from that default style as well.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public EnhancedEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, so the asset font wins over any typeface the superclass
        // constructor applied. A field created without attributes gets no asset font.
        EnhancedTextView.applyTypeface(this, attrs, defStyleAttr);
    }
}
