package com.garvonix.ui;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.garvonix.android.views.EnhancedTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

/**
 * A stickyheader touch listener for the class list,
 * which tracks touch events separately from the generic header implementation
 * so that the staff add/invite button can be tapped instead of the entire frame
 */
public class GroupsListHeaderTouchListener extends StickyRecyclerHeadersTouchListener {

    @SuppressWarnings("unchecked")
    public GroupsListHeaderTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decor) {
        super(recyclerView, decor);
        // Replaces the inherited tap detector so that single taps go through
        // GroupsHeaderSingleTapDetector instead of the generic header handling.
        mTapDetector = new GestureDetector(recyclerView.getContext(), new GroupsHeaderSingleTapDetector());
        mRecyclerView = recyclerView;
        mDecor = decor;
    }

    @Override
    @SuppressWarnings("checkstyle:LineLengthCheck")
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Don't do anything for now
    }

    /**
     * A private touch listener that checks if a click/tap hit a specific sticky header.
     */
    private class GroupsHeaderSingleTapDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean consumed = false;
            // -1 means no sticky header lies under the touch point.
            int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
            if (position != -1) {
                View headerView = mDecor.getHeaderView(mRecyclerView, position);
                // The header view is expected to be an EnhancedTextView. Any other header type
                // throws ClassCastException here.
                EnhancedTextView addButton = (EnhancedTextView) headerView;
                Rect addButtonRect = addButton.getRightDrawableBounds();
                // Only the x coordinate is checked against the right drawable's bounds, so any
                // height within that column counts as a button tap.
                if(e.getX() >= addButtonRect.left && e.getX() <= addButtonRect.right) {
                    long headerId = getAdapter().getHeaderId(position);
                    mOnHeaderClickListener.onHeaderClick(headerView, position, headerId);
                    mRecyclerView.playSoundEffect(SoundEffectConstants.CLICK);
                    headerView.onTouchEvent(e);
                    consumed = true;
                }
            }
            // Taps outside the button return false and do not fire the header click, so the rest
            // of the frame stays inert.
            return consumed;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //Swallow this event for now
            return true;
        }
    }
}
