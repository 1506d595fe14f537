/*
 * Keeps a RecyclerView adapter's items in one list and pairs each change with the matching
 * RecyclerView notification, so subclasses only bind views. Null arguments to the add methods are
 * ignored, while clearAndAdd with null simply empties the list. Lookups and moves compare items
 * with equals.
 */
package com.garvonix.ui.recyclerviews.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseListAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<D> dataList = new ArrayList<D>();

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public void addAll(D[] data) {
        if (data != null) {
            addAllList(Arrays.asList(data));
        }
    }

    public void addAllList(List<D> data) {
        if (data != null) {
            // prevSize is the number of new items: with 3 items held and 2 added, the list grows
            // to 5 and the range insert starts at 5 - 2 = 3 with count 2.
            int prevSize = data.size();
            dataList.addAll(data);
            notifyItemRangeInserted(dataList.size() - prevSize, prevSize);
        }
    }

    public void add(D data) {
        if (data != null) {
            dataList.add(data);
            notifyItemInserted(dataList.size()-1);
        }
    }

    /**
     * index must lie in 0..size, or List.add throws IndexOutOfBoundsException before any
     * notification is sent.
     */
    public void add(D data, int index) {
        if (data != null) {
            dataList.add(index, data);
            notifyItemInserted(index);
        }
    }

    public void clearAndAdd(D[] data) {
        List<D> contactList = data != null ? Arrays.asList(data) : null;
        clearAndAddList(contactList);
    }

    public void clearAndAddList(List<D> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns null instead of throwing for positions outside 0..size-1.
     */
    public D getItem(int position) {
        D data = null;
        try {
            data = dataList.get(position);
        } catch (IndexOutOfBoundsException iooe) {
            // Out-of-range positions yield null.
        }
        return data;
    }

    /**
     * Moves the first item equal to data. fromPosition is read before the removal, so the removal
     * notification uses the old index and the insertion uses toPosition.
     */
    public void moveItem(D data, int toPosition) {
        int fromPosition = dataList.indexOf(data);
        dataList.remove(data);
        dataList.add(toPosition, data);
        notifyItemRemoved(fromPosition);
        notifyItemInserted(toPosition);
    }

    public int getPosition(D item) {
        return dataList.indexOf(item);
    }

}
