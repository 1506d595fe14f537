/*
 * Shows the roster-import list header, whose text is a plural string chosen by how many classes
 * the user already owns.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.RosterImportSelectClassesWrapper;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

public class RosterImportSelectHeaderVH extends BaseViewHolder<RosterImportSelectClassesWrapper> {

    private final TextView headerView;

    public RosterImportSelectHeaderVH(View rootView) {
        super(rootView);
        headerView = ViewFinder.byId(rootView, R.id.roster_import_header);
    }

    @Override
    public void onBind(RosterImportSelectClassesWrapper view) {
        final int existingClassCount = view.getExistingOwnedGroupsCount();
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // a count of 1 selects the singular string and fills in "1".
        headerView.setText(ResUtil.getResources().getQuantityString(R.plurals.roster_import_class_select_header, existingClassCount, existingClassCount));
    }
}
