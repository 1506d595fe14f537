/*
 * A row holding a list of quick actions, identified by its layout id.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.model.QuickAction;

import java.util.List;

public interface QuickActionsWrapper extends ViewIdWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.quick_actions_item;

    /**
     * May return null, so callers must check before iterating.
     */
    @Nullable List<QuickAction> getQuickActions();
}
