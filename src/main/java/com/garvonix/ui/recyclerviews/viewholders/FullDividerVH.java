package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.FullDividerWrapper;

/**
 * Full-width divider row; it shows nothing from the bound item.
 */
public class FullDividerVH extends BaseViewHolder<FullDividerWrapper> {

    public FullDividerVH(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(FullDividerWrapper itemViewModel) {
        //no-op
    }
}
