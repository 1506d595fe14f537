/*
 * Binds a section header row in the activity list by writing the wrapper's header string resource
 * into one text view.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityDataWrapper;
import com.garvonix.utils.ViewFinder;

public class SectionHeaderVH extends BaseViewHolder<RmdActivityDataWrapper> {

    private final TextView headerText;

    public SectionHeaderVH(View itemView) {
        super(itemView);
        headerText = ViewFinder.byId(itemView, R.id.header_text);
    }

    @Override
    public void onBind(RmdActivityDataWrapper itemViewModel) {
        // Passing a resource id lets the view resolve the text from the current resources.
        headerText.setText(itemViewModel.getHeaderStringResId());
    }
}
