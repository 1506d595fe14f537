/*
 * Reads the theme's list divider drawable once, reserves room for it after every row in
 * getItemOffsets, and draws it into that room in onDraw. The divider runs across the list for
 * VERTICAL and down it otherwise. It is inset by the padding set here unless the DividerAware
 * adapter excludes a row. With no divider in the theme, nothing is reserved or drawn.
 */
package com.garvonix.ui.recyclerviews.decorators;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.ui.recyclerviews.adapters.DividerAware;

/**
 * Draws the theme's list divider between the rows of a list, vertical or horizontal. The divider
 * is inset by the padding given, except under the rows the {@link DividerAware} adapter says
 * ignore it.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = {android.R.attr.listDivider};

    @Nullable
    private final Drawable divider;
    private final int orientation;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    @Nullable
    private DividerAware dividerAware;

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        // The theme may define no divider; null turns off both drawing and offsets.
        divider = attributes.getDrawable(0);
        attributes.recycle();
        // Any value other than VERTICAL is drawn as horizontal.
        this.orientation = orientation;
    }

    /**
     * Left and right inset the dividers of a vertical list; top and bottom inset those of a
     * horizontal list.
     */
    public void setDividerPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setDividerAwareAdapter(@Nullable DividerAware dividerAware) {
        this.dividerAware = dividerAware;
    }

    private boolean padded(RecyclerView parent, View child) {
        // With no adapter set, every row is padded.
        return dividerAware == null || !dividerAware.ignorePadding(parent.getChildViewHolder(child));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // Only attached children are visited, so dividers are drawn for the rows on screen, the
        // last one included.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean padded = padded(parent, child);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For example, with width 400, no parent padding, and left and right padding of
                // 16, the divider runs from 16 to 384, or from 0 to 400 when padding is ignored.
                int left = parent.getPaddingLeft() + (padded ? paddingLeft : 0);
                int right = parent.getWidth() - parent.getPaddingRight() - (padded ? paddingRight : 0);
                // The divider starts below the bottom margin and follows translationY, so it moves
                // with a row that is being animated.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            } else {
                int top = parent.getPaddingTop() + (padded ? paddingTop : 0);
                int bottom = parent.getHeight() - parent.getPaddingBottom() - (padded ? paddingBottom : 0);
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, top, left + divider.getIntrinsicWidth(), bottom);
            }
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (divider == null) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The bottom offset equals the divider's height, which gives onDraw exactly the strip
            // below each row to draw into.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
