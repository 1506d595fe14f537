/*
 * Shows the activity banner row in the chat list by passing the wrapper's filter group id to a
 * MidriftView, whose click listener is fixed at construction.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.model.Group;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.RmdActivityBannerWrapper;
import com.garvonix.ui.views.MidriftView;
import com.garvonix.utils.ViewFinder;

public class ChatRmdActivityBannerViewHolder extends BaseViewHolder<RmdActivityBannerWrapper> {

    private final MidriftView midriftView;

    public ChatRmdActivityBannerViewHolder(View root, MidriftView.MidriftClickListener listener) {
        super(root);
        midriftView = ViewFinder.byId(root, R.id.chat_item_midrift);
        midriftView.setListener(listener);
    }

    @Override
    public void onBind(RmdActivityBannerWrapper itemViewModel) {
         Group filterGroup = itemViewModel.getFilterGroup();
         // A missing filter group becomes a null id, so the banner can show its unfiltered state.
         midriftView.setFilterGroupId(filterGroup == null ? null : filterGroup.getId());
    }
}
