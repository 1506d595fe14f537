/*
 * Describes a proposed class row in the roster import list, pairing a ProposedGroup with
 * changeable selection state and a click listener.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.R;
import com.garvonix.shared.models.ProposedGroup;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.RosterImportSelectClassesWrapper;

public interface RosterImportSelectClassWrapper {

    /**
     * The row's layout id doubles as its view type.
     */
    int VIEW_TYPE = R.layout.list_row_roster_import_proposed_class;

    ProposedGroup getProposedGroup();
    boolean isSelected();
    void setSelected(boolean selected);
    OnItemClickListener<RosterImportSelectClassesWrapper> getClickListener();

}
