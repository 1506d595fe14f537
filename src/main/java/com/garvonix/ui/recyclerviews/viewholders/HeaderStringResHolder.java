/*
 * Binds a list header row whose title comes from a string resource id supplied by the wrapper.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderResIdWrapper;
import com.garvonix.utils.ViewFinder;

public class HeaderStringResHolder extends BaseViewHolder<ListWhiteHeaderResIdWrapper> {
    private final EnhancedTextView text;

    public HeaderStringResHolder(View v) {
        super(v);
        text = ViewFinder.byId(v, R.id.list_header_title);
    }

    @Override
    public void onBind(ListWhiteHeaderResIdWrapper data) {
        // When the title view is null the row binds nothing; setText with an int loads that string
        // resource.
        if(text != null)  {
            text.setText(data.getHeaderStringResId());
        }
    }
}
