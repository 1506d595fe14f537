/*
 * A vertical space row: a layout id plus the gap height the row reports.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface NuxVerticalGapWrapper {
    @LayoutRes
    int VIEW_TYPE = R.layout.vertical_space;

    int getVerticalGapHeight();
}
