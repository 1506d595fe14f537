package com.garvonix.ui;

import android.view.View;

/**
 * Recycler view holder that binds one item model; the same holder as
 * {@link com.garvonix.ui.recyclerviews.adapters.BaseViewHolder}, under the package the newer
 * screens import it from.
 */
public abstract class BaseViewHolder<T>
        extends com.garvonix.ui.recyclerviews.adapters.BaseViewHolder<T> {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(View view, int type) {
        super(view, type);
    }
}
