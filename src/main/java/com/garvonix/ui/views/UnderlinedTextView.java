/*
 * Lets the parent draw the text first, then, when underlining is on, draws one line under each
 * laid-out line of text. The lines are drawn in the current text colour, with a 1dp stroke. Each
 * line spans only that line's text, not the full view width.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

/**
 * A link-aware text view that can draw a line under each line of its text, in the text colour.
 */
public class UnderlinedTextView extends LinkInterceptionTextView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean underlined;

    public UnderlinedTextView(Context context) {
        this(context, null);
    }

    public UnderlinedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    public void setUnderlined(boolean underlined) {
        if (this.underlined != underlined) {
            this.underlined = underlined;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        // The layout is null until the text has been laid out once, so nothing extra is drawn
        // before then.
        if (!underlined || layout == null) {
            return;
        }
        linePaint.setColor(getCurrentTextColor());
        // The line sits two stroke widths below the baseline. With a 3 px stroke, it is drawn 6 px
        // below each baseline.
        float offset = linePaint.getStrokeWidth() * 2;
        // Layout coordinates start at the text area, so the total padding, which includes compound
        // drawables, is added to place the lines in view coordinates.
        int left = getTotalPaddingLeft();
        int top = getTotalPaddingTop();
        for (int line = 0; line < layout.getLineCount(); line++) {
            float y = top + layout.getLineBaseline(line) + offset;
            canvas.drawLine(left + layout.getLineLeft(line), y, left + layout.getLineRight(line), y,
                    linePaint);
        }
    }
}
