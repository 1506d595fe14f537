/*
 * View contract for choosing which proposed classes to import: it refreshes the list or one item's
 * selection, and aborts or finishes.
 */
package com.garvonix.ui.viewers;

import com.garvonix.ui.recyclerviews.wrappers.RosterImportSelectClassesWrapper;

import java.util.List;

public interface RosterImportSelectClassesViewer {

    void updateList(List<RosterImportSelectClassesWrapper> proposedGroups);
    void updateSelectedItem(RosterImportSelectClassesWrapper wrapper, boolean isSelected);
    void abortImport();
    void finishSelecting();
}
