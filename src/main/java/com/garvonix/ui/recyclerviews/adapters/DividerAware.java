package com.garvonix.ui.recyclerviews.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that tells a divider decoration which rows draw their divider without padding.
 */
public interface DividerAware {
    /**
     * True when the divider under this holder's row spans the full width, ignoring padding.
     */
    boolean ignorePadding(RecyclerView.ViewHolder viewHolder);
}
