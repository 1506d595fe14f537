/*
 * Shows a section header in the filter list by copying the wrapper's header title into the one
 * text view found when the holder is built.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.HeaderFilterWrapper;
import com.garvonix.utils.ViewFinder;

public class FilterSectionVH extends BaseViewHolder<HeaderFilterWrapper> {

    private final TextView headerText;

    public FilterSectionVH(View rootView) {
        super(rootView);
        // Looked up once per holder, so repeated binds only change the text.
        headerText = ViewFinder.byId(rootView, R.id.class_filter_header_text);
    }

    @Override
    public void onBind(HeaderFilterWrapper itemViewModel) {
        headerText.setText(itemViewModel.getHeaderTitle());
    }
}
