/*
 * Adds section headers on top of BaseListAdapter. Subclasses decide which items start a section
 * and how a header view is created and bound. getHeaderView turns any item into a measured,
 * laid-out header. Headers are looked up by section key in cachedHeaderViews before a new one is
 * created.
 */
package com.garvonix.ui.recyclerviews.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class SectionHeaderAdapter<D, VH extends RecyclerView.ViewHolder, K, SVH extends RecyclerView.ViewHolder> extends BaseListAdapter<D, VH> {

    /**
     * Serves as the parent for created headers and sets the width that headers are measured
     * against.
     */
    private final RecyclerView recyclerView;
    public HashMap<K, SVH> cachedHeaderViews = new HashMap<K, SVH>();


    public SectionHeaderAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Reuses a holder cached under the item's key or creates one, binds it for the item's
     * position, then measures and lays it out so its size can be read.
     */
    public View getHeaderView(RecyclerView.ViewHolder itemViewHolder) {
        int position = itemViewHolder.getPosition();
        K headerId = getSectionHeaderId(position);
        SVH headerViewHolder = cachedHeaderViews.get(headerId);
        if (headerViewHolder == null) {
            headerViewHolder = onCreateSectionViewHolder(recyclerView);
        }
        onBindSectionViewHolder(headerViewHolder, position);
        layoutHeader(headerViewHolder.itemView);
        return headerViewHolder.itemView;
    }

    private void layoutHeader(View header) {
        // Width is fixed to the RecyclerView's width and height is unconstrained, so the header
        // takes its natural height; before the RecyclerView is laid out, its width is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        header.measure(widthSpec, heightSpec);

        // Laid out at (0,0) at its measured size.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    public abstract SVH onCreateSectionViewHolder(ViewGroup parent);

    public abstract void onBindSectionViewHolder(SVH holder, int position);

    public abstract K getSectionHeaderId(int position);

    public abstract boolean isHeader(RecyclerView.ViewHolder itemViewHolder);

    public abstract int getHeaderHeight(RecyclerView.ViewHolder itemViewHolder);
}
