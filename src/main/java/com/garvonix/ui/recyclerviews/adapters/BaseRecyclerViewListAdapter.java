package com.garvonix.ui.recyclerviews.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A base for recycler view list adapters; keeps a list of data and offsets view positions by the header count.
 *
 * Be sure to use notifyItemRangeChanged()/Inserted()/Removed() in any overridden methods that manipulate data, as those
 * are optimized to only rebind the views affected, as opposed to notifyDataSetChanged(), which rebinds every view.
 */
public abstract class BaseRecyclerViewListAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Data positions index this list directly; view positions are the data position plus
     * getHeaderCount().
     */
    protected final List<D> dataList = new ArrayList<>();
    /*
    There are two types of positions: View and Data.
    The former is relative to the displayed list. The latter represents the dataList index,
    so view positions are offset by the header count.
     */

    public int getDataItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemCount() {
        return getDataItemCount() + getHeaderCount() + getFooterCount();
    }

    public void addAll(final D[] items) {
        if (items != null) {
            addAllList(Arrays.asList(items));
        }
    }

    public void addAllList(final List<D> items) {
        if (items != null) {
            int itemSize = items.size();
            dataList.addAll(items);
            // The items are already appended, so the count includes them; subtracting itemSize
            // gives the first new view position. For example, 1 header, 3 old items and 2 new ones
            // give 5 + 1 - 2 = 4.
            notifyItemRangeInserted(getDataItemCount() + getHeaderCount() - itemSize, itemSize);
        }
    }

    public void add(final D item) {
        if (item != null) {
            dataList.add(item);
            // The item is already appended, so count + headers - 1 is its view position.
            notifyItemInserted(getDataItemCount() + getHeaderCount() - 1);
        }
    }

    public void add(final D item, int dataPosition) {
        if (item != null) {
            // dataPosition must be between 0 and the current size, or List.add throws
            // IndexOutOfBoundsException.
            dataList.add(dataPosition, item);
            notifyItemInserted(getHeaderCount() + dataPosition);
        }
    }

    public void clearAndAdd(final D[] items) {
        clearAndAddList(items != null ? Arrays.asList(items) : null);
    }

    public void clearAndAddList(final List<D> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void replace(int dataPosition, final D item) {
        // Unlike add(), a null item is accepted here; dataPosition must be an existing index.
        dataList.set(dataPosition, item);
        notifyItemChanged(getHeaderCount() + dataPosition);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Translates a view position into a data item. Use this to get the counterpart to an adapter position
     */
    public D getItemAtViewPosition(int viewPosition) {
        D retval = null;
        int headerCount = getHeaderCount();
        // Header positions and positions past the data, such as footers, return null.
        if (viewPosition >= headerCount) {
            int dataPosition = viewPosition - headerCount;
            if (dataPosition < dataList.size()) {
                retval = dataList.get(dataPosition);
            }
        }
        return retval;
    }

    /**
     * Translates a data item into a view position. Use this to get the counterpart to a data position.
     */
    public int getViewPosition(D dataItem) {
        // An absent item gives indexOf -1, so the result is getHeaderCount() - 1.
        return dataList.indexOf(dataItem) + getHeaderCount();
    }

    // subclasses should override these
    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }
}
