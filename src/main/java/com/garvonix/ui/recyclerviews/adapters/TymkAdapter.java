/*
 * Builds rows for lead items held in TymkDataWrapper objects. It extends the auto view-id adapter,
 * which suggests the view type is the item's layout id. Stable ids come from each lead's id, and
 * selectable_lead_item is the only layout it supports.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.SelectableLeadViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.TymkDataWrapper;
import com.garvonix.utils.ResUtil;

public class TymkAdapter extends AutoViewIdRecyclerViewAdapter {
    private Context context;

    public TymkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Every item is cast to TymkDataWrapper, and its lead id becomes the stable id.
        return ((TymkDataWrapper)getItemAtViewPosition(position)).getLead().getId();
    }

    @Override
    public BaseViewHolder<? super TymkDataWrapper> onCreateViewHolder(ViewGroup parent,
            int viewType) {
        switch(viewType) {
            case R.layout.selectable_lead_item: {
                return new SelectableLeadViewHolder(context,
                        LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            }
            default: {
                // A view type of zero is first reported through Crash.assertNotZero. Any other
                // unknown type then throws, and the message includes the layout name resolved from
                // the id.
                Crash.assertNotZero(viewType, "Attempted to bind a 0 layoutResId. You've done something terribly wrong :)");
                throw new IllegalArgumentException("Unknown view type: " + viewType + " [R.layout." +
                        ResUtil.getNameFromId(viewType) + "]");
            }
        }
    }
}
