/*
 * Declares a callback that receives a header's old position and a rectangle.
 */
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Rect;

public interface HeaderPositionChangeListener {

    void headerPositionChanged(int headerOldPosition, Rect headerRect);

}
