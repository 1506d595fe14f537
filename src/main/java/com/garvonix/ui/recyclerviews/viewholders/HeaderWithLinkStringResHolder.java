/*
 * Binds a list header whose title is a string resource id and whose link view reports clicks to
 * the listener passed in at construction.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListHeaderWithLinkResIdWrapper;
import com.garvonix.utils.ViewFinder;

public class HeaderWithLinkStringResHolder extends BaseViewHolder<ListHeaderWithLinkResIdWrapper> {
    private final EnhancedTextView text;

    public HeaderWithLinkStringResHolder(View v, final ListHeaderWithLinkResIdWrapper.OnLinkClickListener listener) {
        super(v);
        text = (EnhancedTextView) ViewFinder.byId(v, R.id.list_header_title);
        // The link listener is set once here, not in onBind, because it carries no row data; every
        // bound header calls the same listener.
        ViewFinder.byId(v, R.id.list_header_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderLinkClicked();
            }
        });
    }

    @Override
    public void onBind(ListHeaderWithLinkResIdWrapper data) {
        text.setText(data.getHeaderStringResId());
    }
}
