/*
 * A divider row between quick actions, identified only by its layout id.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface QuickActionDividerWrapper extends ViewIdWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.quick_action_divider;
}
