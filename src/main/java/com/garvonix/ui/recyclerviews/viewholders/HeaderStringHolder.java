/*
 * Shows the wrapper's header string in the row's title view.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderStringWrapper;
import com.garvonix.utils.ViewFinder;

/**
 * Header row whose title is a string given by the wrapper.
 */
public class HeaderStringHolder extends BaseViewHolder<ListWhiteHeaderStringWrapper> {
    private final TextView text;

    public HeaderStringHolder(View v) {
        super(v);
        text = ViewFinder.byId(v, R.id.list_header_title);
    }

    @Override
    public void onBind(ListWhiteHeaderStringWrapper data) {
        // With no title view in the inflated layout, binding sets nothing instead of failing.
        if (text != null) {
            text.setText(data.getHeaderString());
        }
    }
}
