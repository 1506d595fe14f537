package com.garvonix.features.home.inbox.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView item decoration that draws a white overlay over the last visible item when it is the footer item. The overlay alpha changes with the
 * item's position inside the list.
 */
public class FooterOverlayDecor extends RecyclerView.ItemDecoration {

    private final Paint overlayPaint; // Variable responsible for the white overlay color and fading effect

    /**
     * One Paint is built here and reused on every frame; only its alpha changes per draw.
     */
    public FooterOverlayDecor() {
        super();
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(Color.WHITE);
        overlayPaint.setStyle(Paint.Style.FILL); // Fill the canvas area we are drawing within with our white color
        // OVERLAY blends the white with the pixels already drawn underneath instead of painting
        // flat white.
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
    }

    /**
     * Runs after the items are drawn, so the overlay lands on top of them. Hidden = 1 - max(0,
     * childTop / parentHeight). A top at 600 of 1000 gives 0.4 hidden and alpha 153. A top at 800
     * gives 0.2, under 0.4, so alpha is 102. A top at or above 0 clamps to 1.0 hidden and alpha 0.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Get LayoutManager responsible for managing positions of items in the list
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Assumes the RecyclerView uses a LinearLayoutManager; any other manager fails this cast.
        int lastVisibleChild = layoutManager.findLastVisibleItemPosition();
        // NO_POSITION means nothing is laid out, for example an empty list.
        if (lastVisibleChild == RecyclerView.NO_POSITION) {
            return;
        }
        // Attempt to find the view holder for the last visible item in the list
        RecyclerView.ViewHolder lastVisibleViewHolder = parent.findViewHolderForLayoutPosition(lastVisibleChild);
        // Only the footer item type (view type 1) gets the overlay
        if (lastVisibleViewHolder == null || lastVisibleViewHolder.getItemViewType() != 1) {
            // A null holder means the position has no attached view yet, so there is nothing to
            // cover.
            return;
        }

        // Get the view for the item in the list
        View childView = layoutManager.findViewByPosition(lastVisibleChild);

        // Part of the RecyclerView's height between the top of the item and the bottom of the list, as a fraction of that height
        float heightPercentHidden = 1 - Math.max(0, (float) childView.getTop() / parent.getMeasuredHeight());

        // If heightPercentHidden is less than 40%
        if (heightPercentHidden < .40) {
            // Set the alpha of our white paint to 40%
            overlayPaint.setAlpha((int) (255 * .40));
        } else {
            // Set the alpha of our white paint from the remaining fraction: 255 (max alpha value) * (1 - heightPercentHidden)
            overlayPaint.setAlpha((int) (255 * (1 - heightPercentHidden)));

        }

        // Draw a rectangle from the item's top left corner to the bottom right corner of the RecyclerView using our alpha paint
        canvas.drawRect(childView.getLeft(), childView.getTop(), parent.getRight(), parent.getBottom(), overlayPaint);

    }
}
