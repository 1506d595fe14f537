/*
 * Selectable variant of the potential chat member row; the only thing it declares is its own
 * layout constant.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface PotentialChatMemberSelectableWrapper extends PotentialChatMemberWrapper {
    @LayoutRes
    int VIEW_TYPE = R.layout.list_row_potential_member_selectable;
}
