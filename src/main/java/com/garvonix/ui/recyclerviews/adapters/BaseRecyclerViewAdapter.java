package com.garvonix.ui.recyclerviews.adapters;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items (the current form of BaseRecyclerViewListAdapter).
 *
 * There are two kinds of positions: view positions count the rows shown, data positions index the
 * item list; view positions are offset by the header rows a subclass adds (none by default).
 */
public abstract class BaseRecyclerViewAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<D> dataList = new ArrayList<>();

    public int getDataItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemCount() {
        return getDataItemCount() + getHeaderCount() + getFooterCount();
    }

    public void addAllList(@Nullable List<? extends D> items) {
        if (items != null) {
            int itemSize = items.size();
            dataList.addAll(items);
            notifyItemRangeInserted(getDataItemCount() + getHeaderCount() - itemSize, itemSize);
        }
    }

    public void add(@Nullable D item) {
        if (item != null) {
            dataList.add(item);
            notifyItemInserted(getDataItemCount() + getHeaderCount() - 1);
        }
    }

    public void clearAndAdd(@Nullable D[] items) {
        clearAndAddList(items != null ? Arrays.asList(items) : null);
    }

    public void clearAndAddList(@Nullable List<D> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void replace(int dataPosition, D item) {
        dataList.set(dataPosition, item);
        notifyItemChanged(getHeaderCount() + dataPosition);
    }

    /**
     * Replaces the items from data position start (inclusive) to end (exclusive) with the given
     * ones. The range is clamped to the list.
     */
    public void replaceRange(int start, int end, List<? extends D> items) {
        int from = Math.max(0, Math.min(start, dataList.size()));
        int to = Math.max(from, Math.min(end, dataList.size()));
        dataList.subList(from, to).clear();
        dataList.addAll(from, items);
        notifyDataSetChanged();
    }

    /**
     * Removes the item shown at this view position; a position without an item is ignored.
     */
    public void removeItem(int viewPosition) {
        int dataPosition = viewPosition - getHeaderCount();
        if (dataPosition >= 0 && dataPosition < dataList.size()) {
            dataList.remove(dataPosition);
            notifyItemRemoved(viewPosition);
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The item shown at this view position, or null for a header, footer or out-of-range row.
     */
    @Nullable
    public D getItemAtViewPosition(int viewPosition) {
        int dataPosition = viewPosition - getHeaderCount();
        if (dataPosition >= 0 && dataPosition < dataList.size()) {
            return dataList.get(dataPosition);
        }
        return null;
    }

    /**
     * The view position of the item; -1 + header count when it is not in the list.
     */
    public int getViewPosition(D dataItem) {
        return dataList.indexOf(dataItem) + getHeaderCount();
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }
}
