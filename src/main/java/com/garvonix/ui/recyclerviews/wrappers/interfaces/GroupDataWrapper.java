/*
 * Gives a recipient-select row its Group; sub-interfaces inherit this VIEW_TYPE unless they
 * declare their own.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.model.Group;

public interface GroupDataWrapper extends ViewIdWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.list_row_recipient_select;

    Group getGroup();
}
