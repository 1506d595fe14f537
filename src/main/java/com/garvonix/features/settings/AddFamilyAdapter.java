/*
 * Binds AddFamilyDataWrapper rows to a RecyclerView, using the layout resource id itself as the
 * view type. onCreateViewHolder inflates that layout directly from the type. It accepts only the
 * family-row layout and rejects anything else.
 */
package com.garvonix.features.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.ui.recyclerviews.adapters.AutoViewIdRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.PotentialFamilyViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.AddFamilyDataWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

public class AddFamilyAdapter extends AutoViewIdRecyclerViewAdapter<AddFamilyDataWrapper> {

    public AddFamilyAdapter() {
        // Stable ids are off, so items do not need to supply unique ids.
        setHasStableIds(false);
    }

    @Override
    public BaseViewHolder<? super AddFamilyDataWrapper> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.list_row_family:
                return new PotentialFamilyViewHolder(view);
            default:
                // Crash.assertNotZero reports a zero type first. Any unknown type then throws
                // IllegalArgumentException, with a message naming the layout through ResUtil.
                Crash.assertNotZero(viewType, "Attempted to bind a 0 layoutResId. You've done something terribly wrong :)");
                throw new IllegalArgumentException("Unknown view type: " + viewType + " [R.layout." + ResUtil.getNameFromId(viewType) + "]");
        }
    }

}
