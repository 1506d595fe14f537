/*
 * Header row for a delivery summary: it inflates its own layout from the parent and shows the
 * wrapper's header text and subtext.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.DeliverySummaryDataWrapper;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

public class TextHeaderVH extends BaseViewHolder<DeliverySummaryDataWrapper> {
    private final EnhancedTextView deliveryHeader;
    private final EnhancedTextView subtext;

    public TextHeaderVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_summary_header_item, parent, false));
        // Views are looked up from itemView, which after super holds the inflated layout, since no
        // separate view is passed in.
        deliveryHeader = ViewFinder.byId(itemView, R.id.delivery_summary_header);
        subtext = ViewFinder.byId(itemView, R.id.delivery_summary_subtext);
    }

    @Override
    public void onBind(DeliverySummaryDataWrapper wrapper) {
        deliveryHeader.setText(wrapper.headerText);
        // The header is set directly even when empty, while the subtext goes through
        // setTextIfNonEmpty.
        ViewUtils.setTextIfNonEmpty(subtext, wrapper.headerSubtext);
    }
}
