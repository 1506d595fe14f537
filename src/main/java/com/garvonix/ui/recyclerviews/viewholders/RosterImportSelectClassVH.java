/*
 * Binds one proposed class in the roster-import list as a checkable button. The button's label is
 * the proposed class name, and its checked state mirrors the wrapper's selected flag. Taps are
 * handed to the click listener stored in the wrapper, which receives the whole wrapper rather than
 * just the group.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.RosterImportSelectClassesWrapper;
import com.garvonix.utils.ViewFinder;

public class RosterImportSelectClassVH extends BaseViewHolder<RosterImportSelectClassesWrapper> {

    public EnhancedCheckableButton proposedClassName;

    public RosterImportSelectClassVH(View rootView) {
        super(rootView);
        proposedClassName = ViewFinder.byId(rootView, R.id.proposed_class_name);
    }

    @Override
    public void onBind(final RosterImportSelectClassesWrapper itemViewModel) {
        proposedClassName.setText(itemViewModel.getProposedGroup().getClassName());
        proposedClassName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemViewModel.getClickListener().onItemClick(itemViewModel);
            }
        });
        // Checked state is read from the wrapper on each bind, so selection lives in the wrapper
        // and carries over when the button is recycled.
        proposedClassName.setChecked(itemViewModel.isSelected());
    }
}
