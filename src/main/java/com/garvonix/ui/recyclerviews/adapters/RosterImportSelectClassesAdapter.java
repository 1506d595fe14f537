/*
 * Shows the roster import list, made of header rows and proposed-class rows. Each wrapper's layout
 * resource id serves as its view type, so one value both picks the layout to inflate and the
 * holder class. Binding hands each wrapper to its holder's onBind.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.RosterImportSelectClassVH;
import com.garvonix.ui.recyclerviews.viewholders.RosterImportSelectHeaderVH;
import com.garvonix.ui.recyclerviews.wrappers.RosterImportSelectClassesWrapper;

public class RosterImportSelectClassesAdapter
        extends BaseRecyclerViewAdapter<RosterImportSelectClassesWrapper, BaseViewHolder<RosterImportSelectClassesWrapper>> {

    @Override
    public int getItemViewType(int position) {
        RosterImportSelectClassesWrapper item = getItemAtViewPosition(position);
        // The layout id becomes the view type, and onCreateViewHolder matches on it.
        return item.getLayoutResId();
    }

    @Override
    public BaseViewHolder<RosterImportSelectClassesWrapper> onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        // The view type is inflated directly as a layout, before the switch decides which holder
        // class wraps it.
        View itemRoot = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        switch (viewType) {
            case R.layout.list_row_roster_import_header: {
                return new RosterImportSelectHeaderVH(itemRoot);
            }
            case R.layout.list_row_roster_import_proposed_class: {
                return new RosterImportSelectClassVH(itemRoot);
            }
        }
        // Any layout other than the header and proposed-class layouts yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<RosterImportSelectClassesWrapper> viewHolder, int position) {
        RosterImportSelectClassesWrapper wrapper = getItemAtViewPosition(position);
        viewHolder.onBind(wrapper);
    }
}
