/*
 * Sets the row's height from the wrapper's dimension resource each time it is bound.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.VerticalSpaceWrapper;

/**
 * Empty row whose height is the item's space height.
 */
public class VerticalSpaceVH extends BaseViewHolder<VerticalSpaceWrapper> {

    public VerticalSpaceVH(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(VerticalSpaceWrapper itemViewModel) {
        // The dimension resource id becomes whole pixels for the current screen density.
        int height = itemView.getResources().getDimensionPixelSize(itemViewModel.getSpaceHeight());
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Layout params can be null before the row is attached; only the minimum height can be set
        // then.
        if (params != null) {
            params.height = height;
            itemView.setLayoutParams(params);
        } else {
            itemView.setMinimumHeight(height);
        }
    }
}
