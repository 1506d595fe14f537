/*
 * Wraps an ItemTouchHelper whose callback allows only a left swipe and no dragging. While a row is
 * being swiped, the strip it uncovers is painted in the remove colour. A finished swipe is
 * forwarded to the listener, which is left to remove the row from its data.
 */
package com.garvonix.ui.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R

/**
 * Lets list rows be swiped left to remove them: the row slides over a red background and, once
 * swiped away, [OnSwipeListener.onSwiped] is told which row it was.
 */
class SwipeToRemoveHelper(listener: OnSwipeListener, context: Context) :
    ItemTouchHelper(Callback(listener, context)) {

    /**
     * Told when a row has been swiped away.
     */
    interface OnSwipeListener {
        /**
         * The direction given is always ItemTouchHelper.LEFT, the only swipe direction the
         * callback allows.
         */
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int)
    }

    /**
     * Drag directions of 0 turn dragging off, so onMove is never reached by a drag.
     */
    private class Callback(
        private val listener: OnSwipeListener,
        context: Context
    ) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        private val paint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.swipe_to_remove_background)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            listener.onSwiped(viewHolder, direction)
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // Paints only during a swipe and only once the row has moved left; a drag or a rest
            // state draws nothing extra.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
                val row = viewHolder.itemView
                // Example: with the row's right edge at 1080 and dX of -300, the rectangle spans
                // 780 to 1080, exactly the space the row has left.
                c.drawRect(
                    row.right + dX, row.top.toFloat(), row.right.toFloat(), row.bottom.toFloat(),
                    paint
                )
            }
            // Called after painting, so the shifted row is drawn on top of the red strip.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
