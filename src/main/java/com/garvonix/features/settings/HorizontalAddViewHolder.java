/*
 * Binds one "add" item in a horizontal list: it shows the item's text resource and makes the whole
 * row report the item's add type to the item's click listener.
 */
package com.garvonix.features.settings;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.HorizontalAddDataWrapper;
import com.garvonix.utils.ViewFinder;

public class HorizontalAddViewHolder extends BaseViewHolder<HorizontalAddDataWrapper> {

    private final EnhancedTextView action;

    public HorizontalAddViewHolder(View parentView) {
        super(parentView);
        action = ViewFinder.byId(parentView, R.id.action);
    }

    @Override
    public void onBind(HorizontalAddDataWrapper itemViewModel) {
        action.setText(itemViewModel.getStringRes());
        // The listener is read at bind time, so a recycled row calls the listener of the item it
        // was last bound to.
        final OnItemClickListener listener = itemViewModel.getAddJoinClickListener();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(itemViewModel.getAddType());
            }
        });
    }
}
