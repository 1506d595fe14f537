/*
 * A spacer row with a bottom divider, identified only by its layout id.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface SpacerWrapper extends ViewIdWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.spacer_with_bottom_divider;
}
