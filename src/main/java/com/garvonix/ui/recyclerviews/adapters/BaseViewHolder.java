package com.garvonix.ui.recyclerviews.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Base recycler view view holder that holds the view & view type.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Stays -1 when the single-argument constructor is used.
     */
    private int type = -1;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(View view, int type) {
        this(view);
        this.type = type;
    }

    public abstract void onBind(T itemViewModel);
}
