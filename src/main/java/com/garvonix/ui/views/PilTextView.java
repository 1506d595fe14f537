/*
 * Draws a rounded outline around the text, using the text's current colour, before drawing the
 * text itself. Views made in code get default padding so the label doesn't touch the outline.
 * Views inflated from XML get their padding from their attributes.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A short label drawn inside a pill-shaped outline of its own text colour.
 */
public class PilTextView extends AppCompatTextView {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outline = new RectF();

    public PilTextView(Context context) {
        this(context, null);
    }

    public PilTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PilTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dp(1));
        // Only views created in code (no attributes) get the 8dp by 2dp padding; a set of
        // attributes is taken to supply its own padding.
        if (attrs == null) {
            int horizontal = Math.round(dp(8));
            int vertical = Math.round(dp(2));
            setPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the rectangle's edge, so it is inset by half its width to stay
        // inside the view. For example, with a 2 px stroke and a 30 px tall view, the outline
        // spans 1 to 29 and the radius is 14, which makes the ends fully round.
        float inset = outlinePaint.getStrokeWidth() / 2f;
        outline.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = outline.height() / 2f;
        outlinePaint.setColor(getCurrentTextColor());
        canvas.drawRoundRect(outline, radius, radius, outlinePaint);
        super.onDraw(canvas);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
