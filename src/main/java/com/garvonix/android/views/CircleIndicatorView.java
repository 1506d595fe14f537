/*
 * Draws a horizontal row of pageCount circles, with the circle at currentActive in the active
 * colour and the rest in the inactive one. setPageCount clamps the count and the active index,
 * then asks for a new layout and a redraw. setCurrentActive only redraws. onMeasure sizes the view
 * to fit every dot plus padding, and onDraw centres the row in the width it actually gets.
 */
package com.garvonix.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garvonix.R;

/**
 * A row of dots, one per page, with the current page's dot filled in the active colour.
 */
public class CircleIndicatorView extends View {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    private int pageCount;
    private int currentActive;

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = getResources().getDimension(R.dimen.circle_indicator_radius);
        spacing = getResources().getDimension(R.dimen.circle_indicator_spacing);
        activePaint.setColor(ContextCompat.getColor(context, R.color.circle_indicator_active));
        inactivePaint.setColor(ContextCompat.getColor(context, R.color.circle_indicator_inactive));
    }

    public void setPageCount(int pageCount) {
        // A negative count becomes zero.
        this.pageCount = Math.max(0, pageCount);
        // Shrinking the count pulls the active dot back onto the last page: with active 4 and a
        // new count of 3 it becomes 2. With a count of 0 it becomes 0.
        if (currentActive >= this.pageCount) {
            currentActive = Math.max(0, this.pageCount - 1);
        }
        // The measured width depends on the count, so a layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Fills the dot of this page; a position outside the pages is ignored.
     */
    public void setCurrentActive(int position) {
        if (position < 0 || position >= pageCount) {
            return;
        }
        currentActive = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 3 pages, radius 4 and spacing 6, the width is 3*8 + 2*6 = 36 plus the horizontal
        // padding. The max keeps a zero count from subtracting one spacing.
        int width = (int) Math.ceil(pageCount * 2 * radius + Math.max(0, pageCount - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty row draws nothing; this also keeps the pageCount - 1 below from going negative.
        if (pageCount == 0) {
            return;
        }
        float contentWidth = pageCount * 2 * radius + (pageCount - 1) * spacing;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // x starts at the first circle's centre. If the view is narrower than the row, the row
        // starts at the left padding and runs past the right edge instead of being centred.
        float x = getPaddingLeft() + Math.max(0, (availableWidth - contentWidth) / 2) + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(x, y, radius, i == currentActive ? activePaint : inactivePaint);
            x += 2 * radius + spacing;
        }
    }
}
