/*
 * Binds potential-family rows to a RecyclerView, where the view type is the layout id and
 * list_row_family is the only one accepted.
 */
package com.garvonix.features.settings.addfamily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.adapters.AutoViewIdRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.viewholders.PotentialFamilyViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.AddFamilyDataWrapper;
import com.garvonix.utils.ResUtil;

public class AddFamilyAdapter extends AutoViewIdRecyclerViewAdapter {
    /**
     * Passed to every PotentialFamilyViewHolder; it is distinct from the parent's context, which
     * is used only for inflation.
     */
    public Context context;

    public AddFamilyAdapter(Context context) {
        // No stable ids, so RecyclerView cannot match rows by id across data changes.
        setHasStableIds(false);
        this.context = context;
    }

    @Override
    public BaseViewHolder<? super AddFamilyDataWrapper> onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any layout other than list_row_family fails: zero trips assertNotZero, and other ids
        // throw IllegalArgumentException.
        switch (viewType) {
            case R.layout.list_row_family:
                return new PotentialFamilyViewHolder(context, view);
            default:
                Crash.assertNotZero(viewType, "Attempted to bind a 0 layoutResId. You've done something terribly wrong :)");
                throw new IllegalArgumentException("Unknown view type: " + viewType + " [R.layout."
                        + ResUtil.getNameFromId(viewType) + "]");
        }
    }

}
