/*
 * Describes the header row of the roster import class list, which carries a count of existing
 * owned groups.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

/**
 * Header wrapper
 */

public interface RosterImportSelectClassesHeaderWrapper extends ViewIdWrapper {

    @LayoutRes
    int VIEW_TYPE = R.layout.list_row_roster_import_header;

    int getExistingOwnedGroupsCount();
}
