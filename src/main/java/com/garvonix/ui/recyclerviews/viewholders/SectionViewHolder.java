/*
 * Shows the section header row in the activity list. The header text is taken from a string
 * resource id carried by the wrapper.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityDataWrapper;
import com.garvonix.utils.ViewFinder;

public class SectionViewHolder extends BaseViewHolder<RmdActivityDataWrapper> {
    private final TextView headerText;

    public SectionViewHolder(View root) {
        super(root);
        headerText = ViewFinder.byId(root, R.id.rmd_activity_section_header);
    }

    @Override
    public void onBind(RmdActivityDataWrapper rmdActivityDataWrapper) {
        // The wrapper supplies a resource id, not a string, so the int overload of setText
        // resolves it.
        headerText.setText(rmdActivityDataWrapper.getHeaderStringResId());
    }
}
