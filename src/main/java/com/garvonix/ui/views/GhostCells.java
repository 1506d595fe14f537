/*
 * Draws placeholder list rows straight onto the canvas, using one paint and one reusable
 * rectangle. Each row is 72dp high and holds a 40dp circle and two rounded bars. The rows repeat
 * from the top while a row still starts inside the view's height. All sizes are turned from dp
 * into pixels on every draw.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garvonix.R;

/**
 * Placeholder shown while a list loads: grey rows, each an avatar circle and two text bars,
 * repeated down the view's height.
 */
public class GhostCells extends View {

    /**
     * Sizes in dp; onDraw turns them into pixels through dp().
     */
    private static final float ROW_HEIGHT_DP = 72f;
    private static final float AVATAR_DP = 40f;
    private static final float MARGIN_DP = 16f;
    private static final float BAR_HEIGHT_DP = 10f;

    /**
     * A single anti-aliased paint in the ghost colour fills both the circles and the bars.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This one rectangle is reset for each bar, so drawing the rows creates no new objects.
     */
    private final RectF bar = new RectF();

    public GhostCells(Context context) {
        this(context, null);
    }

    public GhostCells(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GhostCells(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(context, R.color.ghost_cell));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = dp(ROW_HEIGHT_DP);
        float avatar = dp(AVATAR_DP);
        float margin = dp(MARGIN_DP);
        float barHeight = dp(BAR_HEIGHT_DP);
        // Text starts after the left margin, the avatar and a second margin: 16 + 40 + 16 = 72dp.
        float textLeft = margin * 2 + avatar;
        // Also keeps a 16dp right margin. At a width of 360dp this gives 360 − 72 − 16 = 272dp.
        float textWidth = getWidth() - textLeft - margin;
        // A row that starts inside the height is drawn whole and clipped at the bottom. For a
        // height of 200dp, rows start at 0, 72 and 144, so three rows are drawn.
        for (float top = 0; top < getHeight(); top += rowHeight) {
            float centerY = top + rowHeight / 2f;
            canvas.drawCircle(margin + avatar / 2f, centerY, avatar / 2f, paint);
            // On a view too narrow for text, only the circles are drawn.
            if (textWidth <= 0) {
                continue;
            }
            // Upper bar: 10dp high, ending 5dp above the row's centre, 60% of the text width
            // (163.2dp at 272dp).
            bar.set(textLeft, centerY - barHeight * 1.5f, textLeft + textWidth * 0.6f,
                    centerY - barHeight * 0.5f);
            canvas.drawRoundRect(bar, barHeight / 2f, barHeight / 2f, paint);
            // Lower bar: starts 5dp below the centre, 90% of the text width (244.8dp at 272dp),
            // leaving a 10dp gap between the bars.
            bar.set(textLeft, centerY + barHeight * 0.5f, textLeft + textWidth * 0.9f,
                    centerY + barHeight * 1.5f);
            canvas.drawRoundRect(bar, barHeight / 2f, barHeight / 2f, paint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
