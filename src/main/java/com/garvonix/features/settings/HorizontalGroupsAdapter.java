/*
 * Binds account-group items to a horizontal list in which each view type is itself a layout
 * resource id: either a group cell or an "add" cell.
 */
package com.garvonix.features.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.adapters.AutoViewIdRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.wrappers.AccountGroupDataWrapper;
import com.garvonix.utils.ResUtil;

public class HorizontalGroupsAdapter extends AutoViewIdRecyclerViewAdapter {

    public HorizontalGroupsAdapter() {
        // Stable ids come from getItemId below, letting RecyclerView match items across data
        // changes.
        setHasStableIds(true);
    }

    @Override
    public BaseViewHolder<? super AccountGroupDataWrapper> onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // viewType was just inflated as a layout id. An unknown id fails: zero trips
        // assertNotZero, and any other id throws with its resource name.
        switch (viewType) {
            case R.layout.horizontal_group:
                return new HorizontalGroupViewHolder(view);
            case R.layout.horizontal_add:
                return new HorizontalAddViewHolder(view);
            default:
                Crash.assertNotZero(viewType, "Attempted to bind a 0 layoutResId. You've done something terribly wrong :)");
                throw new IllegalArgumentException("Unknown view type: " + viewType + " [R.layout." + ResUtil.getNameFromId(viewType) + "]");
        }
    }

    @Override
    public long getItemId(int position) {
        // Casts every item, including the add cell, to AccountGroupDataWrapper; its id must be
        // unique per item for stable ids to hold.
        return ((AccountGroupDataWrapper) getItemAtViewPosition(position)).getId();
    }
}
