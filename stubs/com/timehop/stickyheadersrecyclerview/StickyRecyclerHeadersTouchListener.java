// Stand-in for timehop's com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener,
// on androidx RecyclerView: a single tap on a drawn header calls the OnHeaderClickListener.
// Subclasses may replace the tap detector (the fields are protected for that).
package com.timehop.stickyheadersrecyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    protected GestureDetector mTapDetector;
    protected RecyclerView mRecyclerView;
    protected StickyRecyclerHeadersDecoration mDecor;
    protected OnHeaderClickListener mOnHeaderClickListener;

    public StickyRecyclerHeadersTouchListener(final RecyclerView recyclerView,
            final StickyRecyclerHeadersDecoration decor) {
        mTapDetector = new GestureDetector(recyclerView.getContext(), new SingleTapDetector());
        mRecyclerView = recyclerView;
        mDecor = decor;
    }

    public StickyRecyclerHeadersAdapter getAdapter() {
        return mDecor.getAdapter();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (mOnHeaderClickListener != null) {
            boolean tapConfirmed = mTapDetector.onTouchEvent(e);
            if (tapConfirmed) {
                return true;
            }
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                return mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY()) != -1;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        mTapDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
            if (position != -1) {
                View headerView = mDecor.getHeaderView(mRecyclerView, position);
                long headerId = getAdapter().getHeaderId(position);
                mOnHeaderClickListener.onHeaderClick(headerView, position, headerId);
                mRecyclerView.playSoundEffect(SoundEffectConstants.CLICK);
                headerView.onTouchEvent(e);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }
}
