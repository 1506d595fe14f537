package com.garvonix.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Background of a tooltip that points down: a rounded box with a small triangle under its middle.
 * The triangle takes {@link #getTooltipExtraHeightFor(float)} pixels under the box.
 */
public class BottomTooltipDrawable extends android.graphics.drawable.Drawable {

    private static final int COLOR = 0xFF4A4A4A;
    /** Height of the pointer as a share of the box's height. */
    private static final float POINTER_RATIO = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path pointer = new Path();

    public BottomTooltipDrawable() {
        paint.setColor(COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Height the pointer adds under a box of the given height.
     */
    public float getTooltipExtraHeightFor(float contentHeight) {
        return contentHeight * POINTER_RATIO;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float boxHeight = bounds.height() / (1f + POINTER_RATIO);
        float pointerHeight = bounds.height() - boxHeight;
        box.set(bounds.left, bounds.top, bounds.right, bounds.top + boxHeight);
        float radius = boxHeight / 4f;
        canvas.drawRoundRect(box, radius, radius, paint);

        float centerX = bounds.exactCenterX();
        pointer.reset();
        pointer.moveTo(centerX - pointerHeight, box.bottom);
        pointer.lineTo(centerX, box.bottom + pointerHeight);
        pointer.lineTo(centerX + pointerHeight, box.bottom);
        pointer.close();
        canvas.drawPath(pointer, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
