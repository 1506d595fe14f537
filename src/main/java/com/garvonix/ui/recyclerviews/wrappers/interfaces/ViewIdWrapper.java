package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

/**
 * A list row model that names the layout of its row; the layout id also serves as the row's view
 * type.
 */
public interface ViewIdWrapper {
    @LayoutRes
    int getLayoutResId();
}
