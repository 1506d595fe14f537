/*
 * One list item model for the roster-import class picker, serving either as the top header or as a
 * selectable proposed class; the layout resource it stores is what getLayoutResId returns. The two
 * factory methods fill only the fields each kind needs. The header carries the owned-class count,
 * with nulls for group and listener. A class row carries the group and listener, with a count of
 * zero. The selected flag is the only state changed after construction, through setSelected.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.shared.models.ProposedGroup;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.RosterImportSelectClassWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.RosterImportSelectClassesHeaderWrapper;

public class RosterImportSelectClassesWrapper implements RosterImportSelectClassWrapper, RosterImportSelectClassesHeaderWrapper {

    private boolean selected;
    @LayoutRes
    private int layoutRes;
    private final int existingOwnedGroupsCount;
    private final ProposedGroup proposedGroup;
    private OnItemClickListener<RosterImportSelectClassesWrapper> itemClickListener;

    public RosterImportSelectClassesWrapper(@LayoutRes int viewType, int existingOwnedGroupsCount, ProposedGroup proposedGroup, OnItemClickListener<RosterImportSelectClassesWrapper> itemClickListener) {
        this.layoutRes = viewType;
        this.existingOwnedGroupsCount = existingOwnedGroupsCount;
        this.proposedGroup = proposedGroup;
        this.itemClickListener = itemClickListener;
    }

    public static RosterImportSelectClassesWrapper makeTopHeader(int existingOwnedGroupsCount) {
        return new RosterImportSelectClassesWrapper(R.layout.list_row_roster_import_header, existingOwnedGroupsCount, null, null);
    }

    public static RosterImportSelectClassesWrapper makeSelectableClass(ProposedGroup proposedGroup, OnItemClickListener<RosterImportSelectClassesWrapper> itemClickListener) {
        return new RosterImportSelectClassesWrapper(R.layout.list_row_roster_import_proposed_class, 0, proposedGroup, itemClickListener);
    }

    @Override
    public int getExistingOwnedGroupsCount() {
        return existingOwnedGroupsCount;
    }

    @Override
    public ProposedGroup getProposedGroup() {
        return proposedGroup;
    }

    @Override
    public OnItemClickListener<RosterImportSelectClassesWrapper> getClickListener() {
        return itemClickListener;
    }

    @Override
    public void setSelected(boolean newValue) {
        this.selected = newValue;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getLayoutResId() {
        return layoutRes;
    }

    /**
     * Equality uses the layout and the proposed group but ignores selection and count. A class row
     * therefore stays equal to itself after being toggled, and two headers are equal whatever
     * their counts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RosterImportSelectClassesWrapper that = (RosterImportSelectClassesWrapper) o;

        if (layoutRes != that.layoutRes) return false;
        return proposedGroup != null ? proposedGroup.equals(that.proposedGroup) : that.proposedGroup == null;
    }

    /**
     * The hash uses only the group, which stays consistent with equals because equal objects
     * always share a group; every header hashes to 0.
     */
    @Override
    public int hashCode() {
        return proposedGroup != null ? proposedGroup.hashCode() : 0;
    }

}
