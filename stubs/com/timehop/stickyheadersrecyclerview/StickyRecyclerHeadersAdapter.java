// Stand-in for timehop's com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter, on
// androidx RecyclerView (the served 0.4.3 is built on the support library): an adapter that gives
// each item the id of its header. Consecutive items with the same id share one header; a negative
// id means no header.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
