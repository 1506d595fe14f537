package com.garvonix.ui.recyclerviews.adapters;

import androidx.annotation.NonNull;

import com.garvonix.ui.recyclerviews.wrappers.interfaces.ViewIdWrapper;

/**
 * An adapter whose rows name their own layout: each item's layout resource id is its view type,
 * so subclasses inflate the view type directly and pick the holder for it. Holders are bound with
 * their item.
 */
public abstract class AutoViewIdRecyclerViewAdapter<D extends ViewIdWrapper> extends BaseRecyclerViewAdapter<D, BaseViewHolder<? super D>> {

    @Override
    public int getItemViewType(int position) {
        D item = getItemAtViewPosition(position);
        return item != null ? item.getLayoutResId() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<? super D> holder, int position) {
        holder.onBind(getItemAtViewPosition(position));
    }
}
